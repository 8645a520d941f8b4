/*
 * Keeps chart access for customer and session pairs in a singleton of its own, with its own salt
 * and map, so entries added here are not seen by ChartsValidator; ChartsBean registers here. Each
 * entry is a SHA digest of customer id, session id and a random salt, stored under the id
 * concatenated with the session id. A check recomputes the digest from the given pair and compares
 * it with the stored bytes.
 */
package com.tornebex.smartman.gui.charts;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Random;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ChartsValidatorAndMessage {
	
	private Log logger = LogFactory.getLog(getClass());
	private static ChartsValidatorAndMessage singleton;
	/**
	 * Shared by every call, which is why generateEncodedValue is synchronized.
	 */
	private MessageDigest messageDigest;
	private HashMap<String, byte[]> chartsCustomerMap;
	private static final String ALLOWED_CHARS = "0123456789abcdefghijklmnopqrstuvwxyz";
	/**
	 * Salt drawn once when the singleton is created and kept for its lifetime; a restart starts an
	 * empty map with a new salt.
	 */
	private String randomValue;
	
	private ChartsValidatorAndMessage(){
		logger.info("ChartsValidatorAndMessage");
		try{
		Random random = new SecureRandom();
		randomValue = generateRandomString(ALLOWED_CHARS, random);
		messageDigest = MessageDigest.getInstance("SHA");
		chartsCustomerMap = new HashMap<String, byte[]>();
		} catch(NoSuchAlgorithmException nsae){
			logger.error("Could not init ChartsValidatorAndMessage", nsae);
		}
	}
	
	/**
	 * The instance is made lazily on the first call.
	 */
	public static ChartsValidatorAndMessage getInstance(){
		if(singleton == null){
			singleton = new ChartsValidatorAndMessage();
		}
		return singleton;
	}
	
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
		chartsCustomerMap.put((customerId + sessionId ), generateEncodedValue(customerId, sessionId));
		return true;
	}
	
	/**
	 * Removing a pair that was never added changes nothing and still returns true.
	 */
	public boolean removeValidChartsCustomer(Integer customerId, String sessionId){
		chartsCustomerMap.remove(customerId + sessionId );
		return true;
	}
	
	/**
	 * Uses a single shared digest object, and digest() resets it after each call. Calls are
	 * synchronized so that several threads do not mix their inputs.
	 */
	private synchronized byte[] generateEncodedValue(Integer customerId, String sessionId){
		messageDigest.update((customerId + sessionId + randomValue).getBytes());
		byte[] retVal = messageDigest.digest();
		return retVal;
	}
	
	public boolean isValidChartsCustomer(Integer customerId, String sessionId){
		// The digest is recomputed from the given pair, then compared with the stored bytes for
		// the same key.
		byte[] identifier = generateEncodedValue(customerId,sessionId);
		if(getValidChartsIdentifier(customerId + sessionId ) != null && MessageDigest.isEqual(getValidChartsIdentifier(customerId + sessionId ), identifier)){
			return true;
		}
		return false;
	}
	
	private byte[] getValidChartsIdentifier(String id){
		return chartsCustomerMap.get(id);
	}
}
