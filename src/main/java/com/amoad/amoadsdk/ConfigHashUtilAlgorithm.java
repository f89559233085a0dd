/*
 * Maps each hashing or cipher role to the JCA name passed to MessageDigest, Cipher or
 * SecretKeySpec. The int value travels alongside the label, but the lookups read only the label.
 */
package com.amoad.amoadsdk;

enum ConfigHashUtilAlgorithm {
    
    NON(0, "UnKnown"),
    HASH_1(1, "SHA-1"),
    HASH_2(2, "SHA-256"),
    CLIPHER(3, "AES/ECB/PKCS7Padding"),
    SEC_KEY(4,"AES");

    private String label;
    private int value;
    
    private ConfigHashUtilAlgorithm(int value, String label){
        this.label = label;
        this.value = value;
    }
    
    public String getLabel(){
        return label;
    }
 
    public int getValue(){
        return value;
    }
}
