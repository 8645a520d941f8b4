/*
 * Process-wide singleton that remembers which customer and session pairs may fetch charts. For
 * each pair it stores a SHA digest of customer id, session id and a random 16-character salt made
 * once per instance, keyed by the plain concatenation of id and session id. isValidChartsCustomer
 * recomputes that digest and compares it with the stored one through MessageDigest.isEqual. The
 * map lives only in memory, so a restart brings an empty map and a new salt.
 */
package com.tornebex.smartman.gui.charts;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Random;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ChartsValidator {
	
	private Log logger = LogFactory.getLog(getClass());
	private static ChartsValidator singleton;
	private MessageDigest messageDigest;
	private HashMap<String, byte[]> chartsCustomerMap;
	private static final String ALLOWED_CHARS = "0123456789abcdefghijklmnopqrstuvwxyz";
	private String randomValue;
	
	private ChartsValidator(){
		logger.info("ChartsValidator");
		try{
		Random random = new SecureRandom();
		randomValue = generateRandomString(ALLOWED_CHARS, random);
		// If SHA is unavailable the exception is only logged, and messageDigest and
		// chartsCustomerMap stay null, so later calls throw NullPointerException.
		messageDigest = MessageDigest.getInstance("SHA");
		chartsCustomerMap = new HashMap<String, byte[]>();
		} catch(NoSuchAlgorithmException nsae){
			logger.error("Could not init ChartsValidator", nsae);
		}
	}
	
	public static ChartsValidator getInstance(){
		if(singleton == null){
			singleton = new ChartsValidator();
		}
		return singleton;
	}
	
	/**
	 * Builds the salt by drawing 16 independent indexes in 0 to 35 from the allowed characters.
	 */
	private String generateRandomString(String allowedChars, Random random){
		final int _LENGTH = 16;
		int max = allowedChars.length();
		StringBuffer retVal = new StringBuffer();
		for(int i=0; i<_LENGTH; i++){
			int value = random.nextInt(max);
			retVal.append(allowedChars.charAt(value));
		}
		return retVal.toString();
	}
	
	public boolean addValidChartsCustomer(Integer customerId, String sessionId){
		// Customer 7 with session "abc" is stored under "7abc"; registering the same pair again
		// replaces the entry.
		chartsCustomerMap.put((customerId + sessionId ), generateEncodedValue(customerId, sessionId));
		return true;
	}
	
	public boolean removeValidChartsCustomer(Integer customerId, String sessionId){
		chartsCustomerMap.remove(customerId + sessionId );
		return true;
	}
	
	private byte[] generateEncodedValue(Integer customerId, String sessionId){
		// One shared MessageDigest is used here, so calls are serialized on it.
		// digest() also resets it for the next use.
		synchronized(messageDigest){
			// getBytes uses the platform default charset.
			messageDigest.update((customerId + sessionId + randomValue).getBytes());
			byte[] retVal = messageDigest.digest();
			return retVal;
		}
	}
	
	public boolean isValidChartsCustomer(Integer customerId, String sessionId){
		byte[] identifier = generateEncodedValue(customerId,sessionId);
		// With no entry under the key this returns false.
		if(getValidChartsIdentifier(customerId + sessionId ) != null && MessageDigest.isEqual(getValidChartsIdentifier(customerId + sessionId ), identifier)){
			return true;
		}
		return false;
	}
	
	private byte[] getValidChartsIdentifier(String id){
		return chartsCustomerMap.get(id);
	}
}
