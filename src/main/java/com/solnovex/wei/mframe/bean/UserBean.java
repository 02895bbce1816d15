/*
 * Holds a user's basic information for local storage, together with the schema of the UserInfo
 * table that keeps it. The table has seven varchar(1000) columns matching the seven fields, with
 * phoneNum as the primary key. Unlike the other table beans, it declares no column-name constants,
 * so code that reads or writes rows must spell the column names itself.
 */
package com.solnovex.wei.mframe.bean;

import java.io.Serializable;

/**
 * 用户基本信息,用来储存在本地的
 */

public class UserBean implements Serializable {


    public static final String TABLE_NAME = "UserInfo";
    /**
     * phoneNum is the primary key, so storing a second user with the same phone number conflicts
     * with the first. The other six columns have no NOT NULL constraint.
     */
    public static final String CREATE_TABLE = "create table if not exists " + TABLE_NAME + "( phoneNum varchar(1000) primary key"
            + " , userName varchar(1000)"
            + " , password  varchar(1000)"
            + " , identityNum  varchar(1000)"
            + " , sex varchar(1000)"
            + " , balance varchar(1000)"
            + " , cardNum varchar(1000)"
            + ");";




    /**
     * All seven fields are Strings, balance included, so any arithmetic on balance needs a parse
     * first.
     */
    private String userName;

    /*密码*/
    private String password;

    /*身份证号码*/
    private String identityNum;

    private String phoneNum;

    /*性别*/
    private String sex;

    /*余额,总金额*/
    private String balance;

    /*银行卡卡号*/
    private String cardNum;




    public String getBalance() {
        return balance;
    }

    public String getCardNum() {
        return cardNum;
    }

    public String getIdentityNum() {
        return identityNum;
    }

    public String getPassword() {
        return password;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public String getSex() {
        return sex;
    }

    public String getUserName() {
        return userName;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setCardNum(String cardNum) {
        this.cardNum = cardNum;
    }

    public void setIdentityNum(String identityNum) {
        this.identityNum = identityNum;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Prints every field, password, identity number and card number included, so its output
     * carries all stored values.
     */
    @Override
    public String toString() {
        return "UserBean [userName=" + userName + ", password=" + password + ", identityNum=" + identityNum + ", phoneNum=" + phoneNum + ", sex=" + sex + ", balance=" + balance
                + ", cardNum=" + cardNum + "]";
    }


}
