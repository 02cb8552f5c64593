/*
 * SQLite-mapped family member built on UserBlank, with its own id column and a join column holding
 * a User. The long constructor assembles a new active User and a Country reference from raw
 * values. The other constructors set nothing or only the id.
 */
package com.elbefen.common.model;

import com.elbefen.common.annotations.Secret;
import com.elbefen.common.enums.Gender;

import ee.zalnoren.sqlitehelper.annotations.SQLiteColumn;
import ee.zalnoren.sqlitehelper.annotations.SQLiteJoinColumn;
import ee.zalnoren.sqlitehelper.annotations.SQLitePK;
import ee.zalnoren.sqlitehelper.annotations.SQLiteTable;

@SQLiteTable(names = FamilyMember.TABLE)
@Secret
public class FamilyMember extends UserBlank {

    public static final String TABLE = "family_member";
    public static final String C_ID = "family_member_id";

    private static final long serialVersionUID = 20140210L;

    @SQLiteColumn(name = C_ID)
    @SQLitePK
    private Long id;

    @SQLiteColumn(name = "user_id")
    @SQLiteJoinColumn
    private User user;

    public FamilyMember() {
    }

    public FamilyMember(Long id) {
        setId(id);
    }

    /**
     * Builds an unsaved User from the given names, username and password, and marks that password
     * as already hashed, so callers must pass a hashed value. The user is set active. The country
     * is a new object carrying only its id, the username is also used as the email, gender is
     * NONE, and the member id and user id stay null.
     */
    public FamilyMember(Long countryId, String firstname, String lastname, String username, String password, String phone, Long lastSelectedPatientId) {
        User u = new User();
        u.setFirstname(firstname);
        u.setLastname(lastname);
        u.setUsername(username);
        u.setPassword(password);
        u.setPasswordHashed(true);
        u.setActive(true);
        Country country = new Country();
        country.setId(countryId);
        setCountry(country);
        setEmail(username);
        setPhone(phone);
        setUser(u);
        setGender(Gender.NONE);
        setLastSelectedPatientId(lastSelectedPatientId);
    }

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
