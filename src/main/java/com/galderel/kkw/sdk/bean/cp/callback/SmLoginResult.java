/*
 * Mutable holder for a login result in the callback package, carrying a token, an age, an id
 * string and a nickname, with plain getters and setters and a text form for logging.
 */
package com.galderel.kkw.sdk.bean.cp.callback;

public class SmLoginResult extends BaseResult {

    private String token;
    /**
     * Primitive int, so an age that was never set reads as 0 rather than null.
     */
    private int age;
    private String cpUserMiniId;
    /**
     * 昵称
     */
    private String nickname;

    public int getAge() {
        return age;
    }

    public String getCpUserMiniId() {
        return cpUserMiniId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getToken() {
        return token;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setCpUserMiniId(String cpUserMiniId) {
        this.cpUserMiniId = cpUserMiniId;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public String toString() {
        // The text begins with LoginResult{ and quotes every value, numbers included; with age 18
        // and no token set it contains token='null', age='18'.
        return "LoginResult{" +
                "token='" + token + '\'' +
                ", age='" + age + '\'' +
                ", cpUserMiniId='" + cpUserMiniId + '\'' +
                ", nickname='" + nickname + '\'' +
                '}';
    }
}
