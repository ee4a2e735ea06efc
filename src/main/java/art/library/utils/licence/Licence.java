/*
 * Produces and checks licence strings tied to one machine. getMessage builds a fingerprint from
 * the application name plus the output of OS-specific commands; codeGeneration encrypts it once
 * into a machine code, licenceGeneration encrypts a code once more into a licence, and hasLicence
 * rebuilds the fingerprint, encrypts it twice and compares bytes. Encryption is AES in CBC mode
 * with PKCS5 padding under a fixed in-code key and a fixed IV, so the same input always gives the
 * same MIME Base64 text, which is what makes byte comparison possible. Each step converts strings
 * with the platform default charset.
 */
package art.library.utils.licence;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class Licence {
	
	public static String encrypt(String message) throws Exception {
		return encrypt(message.getBytes());
	}
	
	/**
	 * Key and IV are rebuilt on each call and never vary, so encryption is deterministic; the MIME
	 * encoder splits output into lines separated by CRLF, and callers comparing results compare
	 * those separators too.
	 */
	public static String encrypt(byte[] message) throws Exception {
		try {
	        final byte[] key = new byte[]{'P', 'L', 'A', 'C', 'E', 'H', 'O', 'L', 'D', 'E', 'R', '_', 'K', 'E', 'Y', '!'};
	        SecretKeySpec secretKey = new SecretKeySpec(key, "AES");
	        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
	        byte[] iv = new byte[cipher.getBlockSize()];
	        IvParameterSpec ivParams = new IvParameterSpec(iv);
	        cipher.init(Cipher.ENCRYPT_MODE, secretKey, ivParams);
	        byte[] encrypted = cipher.doFinal(message);
	        String encryptedValue = new String(Base64.getMimeEncoder().encode(encrypted), StandardCharsets.UTF_8);
	        return encryptedValue;
		}catch(Exception e) {
			throw new Exception();
		}
	}
	
	/**
	 * If decoding or decrypting fails for any reason the input is returned unchanged, so the
	 * result alone does not show whether decryption happened.
	 */
	public static String decrypt(String message) throws Exception{
		try{
			return decrypt(message.getBytes());
		}catch(Exception e) {
			return message;
		}
	}
	
	/**
	 * Accepts the MIME Base64 text made by encrypt; the MIME decoder skips line separators and
	 * other characters outside the Base64 alphabet, and the plaintext is built with the platform
	 * default charset.
	 */
	public static String decrypt(byte[] message) throws Exception{
		try {
	        byte[] encrypted = Base64.getMimeDecoder().decode(message);
	        final byte[] key = new byte[]{'P', 'L', 'A', 'C', 'E', 'H', 'O', 'L', 'D', 'E', 'R', '_', 'K', 'E', 'Y', '!'};
	        SecretKeySpec secretKey = new SecretKeySpec(key, "AES");
	        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
	        byte[] ivByte = new byte[cipher.getBlockSize()];
	        IvParameterSpec ivParamsSpec = new IvParameterSpec(ivByte);
	        cipher.init(Cipher.DECRYPT_MODE, secretKey, ivParamsSpec);
	        String decrypted = new String(cipher.doFinal(encrypted));
	        return decrypted;
		}catch(Exception e) {
			throw new Exception();
		}
	}
	
	public static boolean checkEncription(String messageDecrypted, File file) throws Exception {
		return checkEncription(messageDecrypted.getBytes(), file);
	}
	
	/**
	 * Reads the whole file into a buffer sized from its length with one read call; any I/O failure
	 * gives false rather than an exception.
	 */
	public static boolean checkEncription(byte[] messageDecrypted, File file) throws Exception {
		try {
			byte[] data = new byte[(int) file.length()];
			FileInputStream fis = new FileInputStream(file);
			fis.read(data);
			fis.close();
			return checkEncription(messageDecrypted,data);
		}catch(Exception e) {
			return false;
		}
	}
	
	public static boolean checkEncription(String messageDecrypted, String messageEncrypted) throws Exception {
		return checkEncription(messageDecrypted.getBytes(),messageEncrypted.getBytes());
	}
	
	/**
	 * Re-encrypts the plain bytes and compares them byte for byte with the stored text, so any
	 * extra byte, such as a trailing newline in the stored text, makes the check false.
	 */
	public static boolean checkEncription(byte[] messageDecrypted, byte[] messageEncrypted) throws Exception {
		try {
			return Arrays.equals(messageEncrypted, encrypt(messageDecrypted).getBytes());
		}catch(Exception e) {
			return false;
		}
	}
	
	/**
	 * The machine code for this machine: the fingerprint encrypted once.
	 */
	public static String codeGeneration(String application)  throws Exception{
		try {
			String message = getMessage(application);
			return encrypt(message);
		}catch(Exception e) {
			throw new Exception();
		}
	}
	
	/**
	 * On failure the stack trace is printed and a bare Exception is thrown after the catch.
	 */
	public static String licenceGeneration(File file)  throws Exception{
		byte[] data;
		try {
			data = new byte[(int)file.length()];
			FileInputStream fis = new FileInputStream(file);
			fis.read(data);
			fis.close();
			return licenceGeneration(new String(data));
		} catch (Exception e) {
			e.printStackTrace();
		}
		throw new Exception();
	}
	
	public static String licenceGeneration(String code)  throws Exception{
		try {
			return encrypt(code);
		}catch(Exception e) {
			throw new Exception();
		}
	}
	
	/**
	 * A missing file gives false; a read error propagates as an exception.
	 */
	public static boolean hasLicence(String application, File fileEncrypted) throws Exception {
		if(!fileEncrypted.exists())
			return false;
		byte[] data = new byte[(int) fileEncrypted.length()];
		FileInputStream fis = new FileInputStream(fileEncrypted);
		fis.read(data);
		fis.close();
		return hasLicence(application, data);
	}
	
	public static boolean hasLicence(String application, String encryptedMessage) throws Exception {
		return hasLicence(application, encryptedMessage.getBytes());
	}
	
	// A valid licence is the machine code encrypted a second time
	public static boolean hasLicence(String application, byte[] encryptedMessage) throws Exception {
		// Example: for application A the fingerprint F is built, encrypt(F) gives code C,
		// encrypt(C) gives licence L, and the result is true only if the given bytes equal L
		// exactly; the fingerprint commands run again on every call.
		return Arrays.equals(encrypt(encrypt(getMessage(application))).getBytes(),encryptedMessage);
	}
	
	// Builds a machine fingerprint from the application name and OS-specific hardware identifiers
	private static String getMessage(String application) throws Exception {
		String message = application;
		// Matching is by substring on the lowercased os.name property; an OS matching no branch
		// gets just the application name as fingerprint.
		String OS = (System.getProperty("os.name")).toLowerCase();
		if(OS.contains("windows")){
			try {
				message += "\n" + readValue("reg query HKLM\\SOFTWARE\\Microsoft\\Cryptography /v MachineGuid");
				message += "\n" + readValue("wmic bios get serialnumber");
				message += "\n" + readValue("wmic bios get name,serialnumber,version");
				message += "\n" + readValue("wmic csproduct get name,identifyingnumber,uuid");
				message += "\n" + readValue("wmic cpu get name,MaxClockSpeed");
				// All whitespace is stripped here so that line breaks and column padding in the
				// command output do not enter the fingerprint; the other branches keep their line
				// breaks.
				message = message.replaceAll("\n", "");
				message = message.replaceAll("\r", "");
				message = message.replaceAll("\t", "");
				message = message.replaceAll(" ", "");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else if(OS.contains("nix") || OS.contains("aix") || OS.contains("nux")){
			String[] cpuName = {"/bin/sh", "-c", "cat /proc/cpuinfo | grep \"model name\""};
			message += "\n" + readValue("blkid | grep UUID=");
			message += "\n" + readValue("cat /var/lib/dbus/machine-id");
			message += "\n" + readValue("lscpu -e=cpu,node,core,maxmhz,minmhz");
		}else if(OS.contains("mac")){
			message += readValue("sysctl -a | grep machdep.cpu");
		}
		return message;
	}
	
	/**
	 * Runs the command through Runtime.exec, which splits it on whitespace, and collects standard
	 * output with each line prefixed by a newline, so a non-empty result starts with one; standard
	 * error is not read.
	 */
	private static String readValue(String command) throws Exception {
		Process process = null;
		BufferedReader inStream = null;
		String result = "";
		process = Runtime.getRuntime().exec(command);
		inStream = new BufferedReader(  new InputStreamReader(process.getInputStream()) );
		String line = null;
		while((line = inStream.readLine()) != null) {
			result += "\n"+line;
		}
		inStream.close();
		process.destroy();
		return result;
	}
	
	/**
	 * Same as readValue, but the program and its arguments are passed as separate strings.
	 */
	private static String readScript(String ...command) throws Exception {
		Process process = null;
		BufferedReader inStream = null;
		String result = "";
		process = Runtime.getRuntime().exec(command);
		inStream = new BufferedReader(  new InputStreamReader(process.getInputStream()) );
		String line = null;
		while((line = inStream.readLine()) != null) {
			result += "\n"+line;
		}
		inStream.close();
		process.destroy();
		return result;
	}
	
}
