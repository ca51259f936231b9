/*
 * One user in a comment's like list: id, alias, avatar path and gender. The full constructor and
 * the setters fill the same fields, and getAliasNoDot offers a form of the alias with full-width
 * commas substituted.
 */
package com.zenvonex.teld.app.bean;

import android.text.TextUtils;

/**
 * 点赞用户列表
 */
public class MyCommentsLikeUserModel {
    private String User;
    private String Alias;
    private String FilePath;
    private String Gender;

    public MyCommentsLikeUserModel() {

    }

    public MyCommentsLikeUserModel(String user, String alias, String filePath, String gender) {
        this.User = user;
        this.Alias = alias;
        this.FilePath = filePath;
        this.Gender = gender;
    }

    public String getUser() {
        return User;
    }

    public void setUser(String user) {
        User = user;
    }

    public String getAlias() {
        return Alias;
    }

    // 将昵称中的全角逗号替换为"%%@@%%"
    public String getAliasNoDot() {
        // An alias "a，b" comes back as "a%%@@%%b". Null or empty aliases are returned as they are,
        // and the stored Alias is never changed.
        if (!TextUtils.isEmpty(this.Alias)) {
            return this.Alias.replace("，", "%%@@%%");
        } else {
            return this.Alias;
        }
    }

    public void setAlias(String alias) {
        Alias = alias;
    }

    public String getFilePath() {
        return FilePath;
    }

    public void setFilePath(String filePath) {
        FilePath = filePath;
    }

    public String getGender() {
        return Gender;
    }

    public void setGender(String gender) {
        Gender = gender;
    }
}
