/*
 * Serializable session data from a login: token, zone id and URL, customer and user ids, default
 * language, the language array, the customer list and a Triton flag. The fields are public and
 * also have getters and setters, so callers can read or write a value either way with the same
 * effect.
 */
package briteto.android.message;

import java.io.Serializable;
import java.util.List;

public class LoginData implements Serializable {

	public int CustomerID;
	public List<CustomerList> CustomerList;
	public int DefaultLanguageID;
	/**
	 * Boxed, so getIsTritonIntegrated returns null when nothing was set, and unboxing that into a
	 * boolean throws.
	 */
	public Boolean IsTritonIntegrated;
	public Language[] Language;
	public String Token;
	/**
	 * Unset int fields read as 0.
	 */
	public int UserID;
	public int ZoneID;
	public String ZoneUrl;
	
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
	
	public Boolean getIsTritonIntegrated(){
		return IsTritonIntegrated;}
	
	public void setIsTritonIntegrated(Boolean isTritonIntegrated){
		IsTritonIntegrated = isTritonIntegrated;}
	
	

    public Language[] getLanguage(){
		return Language;}
	
	public void setLanguage(Language[] Language){
		this.Language = Language;}
	
	public List<CustomerList> getCustomerList() {
		return CustomerList; }

	public void setCustomerList(List<CustomerList> CustomerList) {
		this.CustomerList = CustomerList; }
  

}
