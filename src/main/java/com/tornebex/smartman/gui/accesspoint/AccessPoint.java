package com.tornebex.smartman.gui.accesspoint;

/**
 * Holder class for an access point.
 */
public class AccessPoint implements Comparable<AccessPoint> {
    /** The country. */
    private String country;
    
    /** The provider. */
    private String provider;
    
    /** The address. */
    private String address;

    /**
     * Instantiates a new access point.
     *
     * @param country the country
     * @param provider the provider
     * @param address the address
     */
    public AccessPoint(String country, String provider, String address) {
        this.country = country;
        this.provider = provider;
        this.address = address;
    }
    
    /**
     * Returns "country: ..., provider: ..., address: ..." as a string
     */
    public String toString() {
        // The output has this fixed field order and label text; nulls appear as "null".
        StringBuffer sb = new StringBuffer();
        sb.append("country: " + this.getCountry());
        sb.append(", provider: " + this.getProvider());
        sb.append(", address: " + this.getAddress());
        return sb.toString();
    }

    public int compareTo(AccessPoint obj) {
        if (obj == this) {
            return 0;
        }
        // Ordering is by country, then provider, then address, each by String natural order. Any
        // null field throws a NullPointerException here.
        int cmp = this.getCountry().compareTo(obj.getCountry());
        if (cmp != 0) {
            return cmp;
        }
        cmp = this.getProvider().compareTo(obj.getProvider());
        if (cmp != 0) {
            return cmp;
        }
        return this.getAddress().compareTo(obj.getAddress());
    }
    
    /**
     * Returns country - provider (address) as a string
     *
     * @return the conclusion
     */
    public String getConclusion() {
        // Example: DE, o2 and internet give "DE - o2 (internet)".
        return this.getCountry() + " - " + this.getProvider() + " (" + this.getAddress() + ")";
    }

    /**
     * Gets the country.
     *
     * @return the country
     */
    public String getCountry() {
        return country;
    }

    /**
     * Sets the country.
     *
     * @param country the new country
     */
    public void setCountry(String country) {
        this.country = country;
    }

    /**
     * Gets the provider.
     *
     * @return the provider
     */
    public String getProvider() {
        return provider;
    }

    /**
     * Sets the provider.
     *
     * @param provider the new provider
     */
    public void setProvider(String provider) {
        this.provider = provider;
    }

    /**
     * Gets the address.
     *
     * @return the address
     */
    public String getAddress() {
        return address;
    }

    /**
     * Sets the address.
     *
     * @param address the new address
     */
    public void setAddress(String address) {
        this.address = address;
    }
}
