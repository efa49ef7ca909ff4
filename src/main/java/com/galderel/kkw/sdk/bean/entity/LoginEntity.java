/*
 * Bean for a login reply, built only through its seven-argument constructor and then read or
 * changed field by field; is_real and new_user_reward are booleans, while is_new_user is an int.
 */
package com.galderel.kkw.sdk.bean.entity;

public class LoginEntity {
    private int age;
    /**
     * is_new_user is kept as a raw int, and this class gives its values no meaning.
     */
    private int is_new_user;
    private boolean is_real;
    private boolean new_user_reward;
    private String phone;
    private String token;
    private String user_id;

    /**
     * The parameter order differs from the field order. age and is_new_user are both int, and
     * is_real and new_user_reward are both boolean, so swapped arguments compile and store each
     * value in the other field.
     */
    public LoginEntity(String token, boolean is_real, String user_id, int age, boolean new_user_reward, int is_new_user, String phone) {
        this.token = token;
        this.is_real = is_real;
        this.user_id = user_id;
        this.age = age;
        this.new_user_reward = new_user_reward;
        this.is_new_user = is_new_user;
        this.phone = phone;
    }

    public int getAge() {
        return age;
    }

    public int getIs_new_user() {
        return is_new_user;
    }

    public String getPhone() {
        return phone;
    }

    public String getToken() {
        return token;
    }

    public String getUser_id() {
        return user_id;
    }

    public boolean isIs_real() {
        return is_real;
    }

    public boolean isNew_user_reward() {
        return new_user_reward;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setIs_new_user(int is_new_user) {
        this.is_new_user = is_new_user;
    }

    public void setIs_real(boolean is_real) {
        this.is_real = is_real;
    }

    public void setNew_user_reward(boolean new_user_reward) {
        this.new_user_reward = new_user_reward;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
