/*
 * Plain holder for one user's id, alias, gender and avatar path, all strings set and returned
 * unchanged. Unlike the reply model, getGender here applies no default and can return null or
 * empty.
 */
package com.zenvonex.teld.app.bean;

public class MyPrivateLetterPCGUsers {

    private String User;
    private String Alias;
    private String Gender;
    private String FilePath;

    public String getUser() {
        return this.User;
    }

    public void setUser(String user) {
        this.User = user;
    }

    public String getAlias() {
        return this.Alias;
    }

    public void setAlias(String alias) {
        this.Alias = alias;
    }

    public String getGender() {
        return this.Gender;
    }

    public void setGender(String gender) {
        this.Gender = gender;
    }


    public String getFilePath() {
        return this.FilePath;
    }

    public void setFilePath(String filePath) {
        this.FilePath = filePath;
    }
}
