/*
 * Encrypts and decrypts strings with AES in CBC mode, PKCS7 padding and a fixed IV, and carries
 * the ciphertext as Base64 text. Both directions derive the same 16-byte key from the caller's
 * string through generateKey. Empty plaintext maps to one fixed constant, and decrypt maps that
 * constant back to empty.
 */
package briteto.android.helper;

import android.util.Base64;

import java.security.Key;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class TrippleDes {

	private static final String ALGORITHM = "AES";
	
	public static String encrypt( final String plainText, String securityKey) throws Exception {
		// Empty input skips the cipher and returns a fixed constant, which decrypt recognises and
		// turns back into an empty string.
		if ( plainText.equals( "" ) ) {
			return "ZWCJy7y4QAeZsxHpzyfX4Q==";
		}
		Key key = generateKey( securityKey.getBytes() );
		byte[] inited_vector = new byte[] { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
		
		Cipher c = Cipher.getInstance( "AES/CBC/PKCS7Padding" );		
		c.init( Cipher.ENCRYPT_MODE, key, new IvParameterSpec( inited_vector ) );
		byte[] encrypted_value = c.doFinal( plainText.getBytes() );
		String encoded_str = new String(Base64.encode(encrypted_value, 0));
		return encoded_str;
	}

	// Pads or truncates the key bytes to a 16-byte AES key
	private static Key generateKey( byte[] key_bytes ) throws Exception {
		// Key bytes come from getBytes in the platform charset. A 10-byte key is copied and
		// followed by 6 zero bytes; a 20-byte key keeps only its first 16.
		byte[] true_key = new byte[ 16 ];
		Arrays.fill( true_key, ( byte ) 0 );
		System.arraycopy( key_bytes, 0, true_key, 0, key_bytes.length < 16 ? key_bytes.length : 16 );
		Key key = new SecretKeySpec( true_key, ALGORITHM );
		return key;
    }

	public static String decrypt( final String encryptedValue, String securityKey ) throws Exception {
		if ( encryptedValue.equals( "" ) ) {
			return "";
		}
		if ( encryptedValue.equals( "ZWCJy7y4QAeZsxHpzyfX4Q==" ) ) {
			return "";
		}

		Key key = generateKey( securityKey.getBytes() );
		byte[] inited_vector = new byte[] { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
		
		Cipher c = Cipher.getInstance( "AES/CBC/PKCS7Padding" );
		c.init( Cipher.DECRYPT_MODE, key, new IvParameterSpec( inited_vector ) );

		byte[] encrypted_value = Base64.decode( encryptedValue, 0 );
		byte[] decrypted_value = c.doFinal( encrypted_value );
		
		String decoded_str = new String( decrypted_value );

		return decoded_str;
	}
}
