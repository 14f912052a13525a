/*
 * Plain holder for one server record from the API. Gson fills the fields by name in
 * SplashThreadTask, and SqLiteManager stores them in columns of the same names.
 */
package com.solrivik.sharkvpn.model;

/**
 * One server of the API's list: field1 name, field2 ovpn config (Base64), field3 ovpn user,
 * field4 ovpn password, field5 flag URL, field6 tier (0 free, 1 paid), field7 country.
 */
public class Api {
    private String field1;
    private String field2;
    private String field3;
    private String field4;
    private String field5;
    /**
     * The tier is kept as text, so SqLiteManager matches it against String.valueOf of the tier
     * number.
     */
    private String field6;
    private String field7;

    /**
     * Arguments are in field-number order, which SqLiteManager.getServers relies on when it reads
     * cursor columns 0 to 6.
     */
    public Api(String field1, String field2, String field3, String field4, String field5, String field6, String field7) {
        this.field1 = field1;
        this.field2 = field2;
        this.field3 = field3;
        this.field4 = field4;
        this.field5 = field5;
        this.field6 = field6;
        this.field7 = field7;
    }

    public String getField1() {
        return field1;
    }

    public String getField2() {
        return field2;
    }

    public String getField3() {
        return field3;
    }

    public String getField4() {
        return field4;
    }

    public String getField5() {
        return field5;
    }

    public String getField6() {
        return field6;
    }

    public String getField7() {
        return field7;
    }
}
