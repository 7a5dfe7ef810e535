/*
 * Serializable holder for the session data of an impersonated login: token, zone URL and id,
 * customer and user ids, default language, the language array, the customer list and a Triton
 * flag. Each private field has a plain getter and setter that store and return the value with no
 * checks.
 */
package briteto.android.message;

import java.io.Serializable;
import java.util.List;

public class ImpersonatedLogin implements Serializable
{

	private int CustomerID;
	private List<CustomerList> CustomerList;
	private int DefaultLanguageID;
	/**
	 * A boxed Boolean, so getTritonIntegrated returns null when nothing was set, and unboxing that
	 * into a boolean throws.
	 */
	private Boolean IsTritonIntegrated;
	private Language[] Language;
	private String Token;
	/**
	 * Unset int ids read as 0.
	 */
	private int UserID;
	private int ZoneID;
	private String ZoneUrl;

	public List<CustomerList> getCustomerList() {
	return CustomerList; }

	public void setCustomerList(List<CustomerList> CustomerList) {
	this.CustomerList = CustomerList; }

	public String getToken(){
		return Token;}
	
	public void setToken(String Token){
		this.Token = Token;}
	
	public String getZoneUrl(){
		return ZoneUrl;}
	
	public void setZoneUrl(String ZoneUrl){
		this.ZoneUrl = ZoneUrl;}
	
     public int getCustomerID(){
		return CustomerID;}
	
	public void setCustomerID(int CustomerID){
		this.CustomerID = CustomerID;}
	
	public int getUserID(){
		return UserID;}
	
	public void setUserID(int UserID){
		this.UserID = UserID;}
	
	public int getDefaultLanguageID(){
		return DefaultLanguageID;}
	
	public void setDefaultLanguageID(int DefaultLanguageID){
		this.DefaultLanguageID = DefaultLanguageID;}
	
	
	public int getZoneID(){
		return ZoneID;}
	
	public void setZoneID(int ZoneID){
		this.ZoneID = ZoneID;}
	
	public Boolean getTritonIntegrated(){
		return IsTritonIntegrated;}
	
	public void setTritonIntegrated(Boolean isTritonIntegrated){
		IsTritonIntegrated = isTritonIntegrated;}
	
	

    public Language[] getLanguage(){
		return Language;}
	
	public void setLanguage(Language[] Language){
		this.Language = Language;}

	  

}
