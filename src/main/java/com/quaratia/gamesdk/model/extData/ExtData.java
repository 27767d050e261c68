/*
 * Holds the current role's extra data as one shared, mutable object. getInstance gives every
 * caller the same ExtData, so a value written through a setter is what any later getter in the
 * process reads. All nineteen fields are Strings that start null, and this class has no reset, so
 * a value stays until a setter overwrites it.
 */
package com.quaratia.gamesdk.model.extData;

/**
 * 游戏角色扩展数据
 */
public class ExtData {
    /**
     * volatile, so under double-checked locking a thread that sees a non-null reference also sees
     * a fully constructed object.
     */
    private static volatile ExtData instance;

    private String situationId;
    private String zoneId;
    private String zoneName;
    private String roleId;
    private String roleName;
    /**
     * Level, power, balance and vip are held as Strings and passed through unchanged; nothing here
     * parses them or checks a range.
     */
    private String roleLevel;
    private String roleGender;
    /**
     * Held as a String, so its time format is whatever the caller sets.
     */
    private String roleCreatTime;
    private String rolePower;
    private String balance;
    private String vip;
    private String partyName;
    private String partyId;
    /**
     * The party role pair is independent of roleId and roleName; setting one pair leaves the other
     * as it was.
     */
    private String partyRoleId;
    private String partyRoleName;
    private String professionId;
    private String profession;
    /**
     * Kept as one String; this class does not split it or check its format.
     */
    private String friendList;
    private String extra;

    /**
     * The lock is taken only while instance is still null; after that the read is unsynchronized.
     * Two threads racing here still get one object, because the second check runs inside the lock.
     */
    public static ExtData getInstance() {
        if (instance == null) {
            synchronized (ExtData.class) {
                if (instance == null) {
                    instance = new ExtData();
                }
            }
        }
        return instance;
    }

    public String getSituationId() {
        return situationId;
    }

    public void setSituationId(String situationId) {
        this.situationId = situationId;
    }

    public String getZoneId() {
        return zoneId;
    }

    public void setZoneId(String zoneId) {
        this.zoneId = zoneId;
    }

    public String getZoneName() {
        return zoneName;
    }

    public void setZoneName(String zoneName) {
        this.zoneName = zoneName;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getRoleGender() {
        return roleGender;
    }

    public void setRoleGender(String roleGender) {
        this.roleGender = roleGender;
    }

    public String getRoleCreatTime() {
        return roleCreatTime;
    }

    public void setRoleCreatTime(String roleCreatTime) {
        this.roleCreatTime = roleCreatTime;
    }

    public String getRolePower() {
        return rolePower;
    }

    public void setRolePower(String rolePower) {
        this.rolePower = rolePower;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getVip() {
        return vip;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public String getPartyName() {
        return partyName;
    }

    public void setPartyName(String partyName) {
        this.partyName = partyName;
    }

    public String getPartyId() {
        return partyId;
    }

    public void setPartyId(String partyId) {
        this.partyId = partyId;
    }

    public String getPartyRoleId() {
        return partyRoleId;
    }

    public void setPartyRoleId(String partyRoleId) {
        this.partyRoleId = partyRoleId;
    }

    public String getPartyRoleName() {
        return partyRoleName;
    }

    public void setPartyRoleName(String partyRoleName) {
        this.partyRoleName = partyRoleName;
    }

    public String getProfessionId() {
        return professionId;
    }

    public void setProfessionId(String professionId) {
        this.professionId = professionId;
    }

    public String getProfession() {
        return profession;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public String getFriendList() {
        return friendList;
    }

    public void setFriendList(String friendList) {
        this.friendList = friendList;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
