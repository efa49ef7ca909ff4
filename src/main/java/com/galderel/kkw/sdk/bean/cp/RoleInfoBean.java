/*
 * Serializable holder for the data of a game role report: server, role identity, level, balance,
 * VIP, party, reincarnation, fighting capacity, profession, sex, request time and sign, plus an
 * UploadType naming which event is reported. Every value except uploadType is kept as a string,
 * and nothing here parses or validates it. equals and hashCode both cover every field except
 * user_id. So two reports that differ only in user_id compare equal and share a hash.
 */
package com.galderel.kkw.sdk.bean.cp;

import java.io.Serializable;
import java.util.Objects;

public class RoleInfoBean implements Serializable {

    //上报类型
    public enum UploadType {
        /**
         * Java serialization writes enum constants by name, so renaming a constant stops
         * serialized objects that hold the old name from being read back.
         */
        UNDEFINED,//未定义
        JOIN_SERVER,//进入游戏
        CREATE_ROLE,//创建角色
        UPGRADE,//角色升级
        FACTION,//角色帮派
        EXIT,//退出游戏
        OTHER;//其他
    }

    /**
     * 用户ID ，必秒登参数
     */
    private String user_id;
    /**
     * 应用 ID
     */
    private String appId;
    /**
     * 服务器大区 ID
     */
    private String cpServerId;
    /**
     * 服务器大区 名称
     */
    private String cpServerName;
    /**
     * 登录游戏的roleid
     */
    private String cpRoleId;
    /**
     * 角色名字
     */
    private String cpRoleName;
    /**
     * 角色等级
     */
    private String cpRoleLevel;
    /**
     * 角色余额
     */
    private String cpRoleBalance;
    /**
     * 角色VIP等级
     */
    private String cpRoleVip;
    /**
     * 角色帮派公会id
     */
    private String cpRoleParty;
    /**
     * 角色转生
     */
    private String cpReincarnation;
    /**
     * 战斗力
     */
    private String cpFightingCapacity;
    /**
     * 角色职业
     */
    private String cpProfession;
    /**
     * 请求时间
     */
    private String requestTime;
    /**
     * 角色性别
     */
    private String cpSex;
    /**
     * 上报类型
     */
    private UploadType uploadType;
    /**
     * 签名
     */
    private String cpSign;

    /**
     * Compares every field except user_id. A field unset on both sides matches, and one unset on
     * one side only makes the result false.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        // The getClass comparison above means a subclass instance never equals a plain
        // RoleInfoBean, which keeps equals symmetric.
        RoleInfoBean that = (RoleInfoBean) o;

        if (!Objects.equals(appId, that.appId)) return false;
        if (!Objects.equals(cpServerId, that.cpServerId)) return false;
        if (!Objects.equals(cpServerName, that.cpServerName)) return false;
        if (!Objects.equals(cpRoleId, that.cpRoleId)) return false;
        if (!Objects.equals(cpRoleName, that.cpRoleName)) return false;
        if (!Objects.equals(cpRoleLevel, that.cpRoleLevel)) return false;
        if (!Objects.equals(cpRoleBalance, that.cpRoleBalance)) return false;
        if (!Objects.equals(cpRoleVip, that.cpRoleVip)) return false;
        if (!Objects.equals(cpRoleParty, that.cpRoleParty)) return false;
        if (!Objects.equals(cpReincarnation, that.cpReincarnation)) return false;
        if (!Objects.equals(cpFightingCapacity, that.cpFightingCapacity)) return false;
        if (!Objects.equals(cpProfession, that.cpProfession)) return false;
        // requestTime takes part in equality, so two reports of the same role with different
        // request times are not equal.
        if (!Objects.equals(requestTime, that.requestTime)) return false;
        if (!Objects.equals(cpSex, that.cpSex)) return false;
        // Enum constants are singletons, so comparing references is enough here, and null on both
        // sides also matches.
        if (uploadType != that.uploadType) return false;
        return Objects.equals(cpSign, that.cpSign);
    }

    @Override
    public int hashCode() {
        // Hashes the same sixteen fields that equals compares, so equal objects get equal hashes.
        // Null fields count as 0, and uploadType contributes its enum identity hash, which can
        // differ between runs.
        return Objects.hash(appId, cpServerId, cpServerName, cpRoleId, cpRoleName, cpRoleLevel, cpRoleBalance, cpRoleVip,
                cpRoleParty, cpReincarnation, cpFightingCapacity, cpProfession, requestTime, cpSex, uploadType, cpSign);
    }

    public String getAppId() {
        return appId;
    }

    public String getCpFightingCapacity() {
        return cpFightingCapacity;
    }

    public String getCpProfession() {
        return cpProfession;
    }

    public String getCpReincarnation() {
        return cpReincarnation;
    }

    public String getCpRoleBalance() {
        return cpRoleBalance;
    }

    public String getCpRoleId() {
        return cpRoleId;
    }

    public String getCpRoleLevel() {
        return cpRoleLevel;
    }

    public String getCpRoleName() {
        return cpRoleName;
    }

    public String getCpRoleParty() {
        return cpRoleParty;
    }

    public String getCpRoleVip() {
        return cpRoleVip;
    }

    public String getCpServerId() {
        return cpServerId;
    }

    public String getCpServerName() {
        return cpServerName;
    }

    public String getCpSex() {
        return cpSex;
    }

    public String getCpSign() {
        return cpSign;
    }

    public String getRequestTime() {
        return requestTime;
    }

    public UploadType getUploadType() {
        return uploadType;
    }

    /**
     * user_id is carried for the request but left out of equals and hashCode.
     */
    public String getUser_id() {
        return user_id;
    }

    /**
     * Every setter here except setUser_id changes the hash. An instance changed while it is a
     * HashMap key or in a HashSet can no longer be found there.
     */
    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setCpFightingCapacity(String cpFightingCapacity) {
        this.cpFightingCapacity = cpFightingCapacity;
    }

    public void setCpProfession(String cpProfession) {
        this.cpProfession = cpProfession;
    }

    public void setCpReincarnation(String cpReincarnation) {
        this.cpReincarnation = cpReincarnation;
    }

    public void setCpRoleBalance(String cpRoleBalance) {
        this.cpRoleBalance = cpRoleBalance;
    }

    public void setCpRoleId(String cpRoleId) {
        this.cpRoleId = cpRoleId;
    }

    public void setCpRoleLevel(String cpRoleLevel) {
        this.cpRoleLevel = cpRoleLevel;
    }

    public void setCpRoleName(String cpRoleName) {
        this.cpRoleName = cpRoleName;
    }

    public void setCpRoleParty(String cpRoleParty) {
        this.cpRoleParty = cpRoleParty;
    }

    public void setCpRoleVip(String cpRoleVip) {
        this.cpRoleVip = cpRoleVip;
    }

    public void setCpServerId(String cpServerId) {
        this.cpServerId = cpServerId;
    }

    public void setCpServerName(String cpServerName) {
        this.cpServerName = cpServerName;
    }

    public void setCpSex(String cpSex) {
        this.cpSex = cpSex;
    }

    public void setCpSign(String cpSign) {
        this.cpSign = cpSign;
    }

    public void setRequestTime(String requestTime) {
        this.requestTime = requestTime;
    }

    public void setUploadType(UploadType uploadType) {
        this.uploadType = uploadType;
    }

    /**
     * Changing user_id leaves both equals and hashCode unaffected.
     */
    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
