/*
 * Holds the single signed-in session that the SQLite helper maps to the user_session table, with
 * the logged-in User and a selected SimpleUser stored as join columns. A session counts as valid
 * only when it has a row id and a user with an id. The no-argument constructor gives id 1 with no
 * user, while getNewInvalidUserSession gives a null id. clearSession and replaceUserSession
 * overwrite this same instance in place by reflection, so every holder of the reference sees the
 * new values.
 */
package com.elbefen.familyapp.data.model;

import android.util.Log;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.elbefen.common.enums.Role;
import com.elbefen.common.model.SimpleUser;
import com.elbefen.common.model.User;

import ee.zalnoren.sqlitehelper.annotations.SQLiteColumn;
import ee.zalnoren.sqlitehelper.annotations.SQLiteJoinColumn;
import ee.zalnoren.sqlitehelper.annotations.SQLitePK;
import ee.zalnoren.sqlitehelper.annotations.SQLiteTable;

import java.lang.reflect.Field;

@SQLiteTable(names = UserSession.TABLE)
public class UserSession {
    public static final String TABLE = "user_session";

    public static final String C_ID = "_id";
    public static final String C_USERNAME = "username";
    public static final String C_FIRSTNAME = "firstname";
    public static final String C_LASTNAME = "lastname";
    public static final String C_ROLE = "role";
    public static final String C_LANGUAGE = "language";

    /**
     * NO_ID has the same value, -1, that getUserId returns when no user id is known; DEF_ID is the
     * row id each default-constructed session starts with.
     */
    public static final long NO_ID = -1;
    public static final long DEF_ID = 1;

    private static final String TAG = UserSession.class.getSimpleName();

    @SQLiteColumn(name = C_ID)
    @SQLitePK
    private Long id;

    @SQLiteColumn(name = C_USERNAME)
    private String username;

    @SQLiteColumn(name = C_FIRSTNAME)
    private String firstname;

    @SQLiteColumn(name = C_LASTNAME)
    private String lastname;

    @SQLiteColumn(name = C_ROLE)
    private Role role;

    @SQLiteColumn(name = C_LANGUAGE)
    private String language;

    @SQLiteJoinColumn
    @SQLiteColumn(name = "simple_user_id")
    private SimpleUser selectedUser;

    @SQLiteJoinColumn
    @SQLiteColumn(name = "user_id")
    private User user; // stores logged users information


    /**
     * Gives id 1 but no user, so isValid stays false until a user with an id is set.
     */
    public UserSession() {
        this.id = DEF_ID;
    }

    public UserSession(Long id, String username, String firstname, String lastname, Role role, String language, SimpleUser selectedUser, User user) {
        this.id = id;
        this.username = username;
        this.firstname = firstname;
        this.lastname = lastname;
        this.role = role;
        this.language = language;
        this.selectedUser = selectedUser;
        this.user = user;
    }

    @JsonIgnore
    public boolean isValid() {
        return this.id != null && user != null && user.getId() != null;
    }

    /**
     * Never returns null: with no stored user it returns a new User that is not kept in the field,
     * so changes made to it, as in setUserActivity, are not kept in this session.
     */
    public User getUser() {
        if (this.user != null) {
            return this.user;
        } else {
            return new User();
        }
    }


    @JsonIgnore
    public Long getUserId() {
        Long userId = getUser().getId();
        // A missing user and a user without an id both yield -1, the NO_ID value.
        return (userId != null) ? userId : -1L;
    }

    /**
     * Copies the fields of a fresh default session into this one, so afterwards id is 1 and
     * username, names, role, language, selectedUser and user are null; isValid then returns false.
     */
    public void clearSession() {
        UserSession invalidUserSession = new UserSession();
        replaceAllFieldsInClass(invalidUserSession);
    }

    @JsonIgnore
    public void setUserActivity(boolean isActive) {
        User user = getUser();
        user.setActive(isActive);
    }

    @JsonIgnore
    public void updateUser(User user) {
        this.user = user;
    }

    @JsonIgnore
    public boolean isUserActive() {
        return getUser().isActive();
    }

    @JsonIgnore
    public void replaceUserSession(UserSession newUserSession) {
        replaceAllFieldsInClass(newUserSession);
    }

    /**
     * Reads each field declared on this class from newUserSession and writes it into this. A
     * failure on one field is logged and the loop moves on, so the remaining fields are still
     * copied.
     */
    private void replaceAllFieldsInClass(UserSession newUserSession) {
        final Field[] fields = getClass().getDeclaredFields();

        for (Field field : fields) {
            try {
                field.setAccessible(true);
                Object value = field.get(newUserSession);
                field.set(this, value);
            } catch (Exception ex) {
                Log.e(TAG, ex.getMessage(), ex);
            }
        }
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getFirstname() {
        return firstname;
    }

    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    public String getLastname() {
        return lastname;
    }

    public void setLastname(String lastname) {
        this.lastname = lastname;
    }

    public Role getRole() {
        return role;
    }

    public void setRole(Role role) {
        this.role = role;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public SimpleUser getSelectedUser() {
        return this.selectedUser;
    }

    public void setSelectedUser(SimpleUser selectedUser) {
        this.selectedUser = selectedUser;
    }

    public void setUser(User user) {
        this.user = user;
    }

    @Override
    @JsonIgnore
    public String toString() {
        return "UserSession [username: " + getUsername() + ", firstname: " + getFirstname() + ", lastname: " +
                getLastname() + ", user: " + getUser() + "]";
    }

    /**
     * Creates new invalid UserSession() object and returns it
     *
     * @return invalid UserSession
     */
    public static UserSession getNewInvalidUserSession() {
        UserSession invalidSession = new UserSession();
        // Unlike clearSession, this leaves id null, which on its own is enough to make isValid
        // false.
        invalidSession.setId(null); // user session is invalid if id is not set
        return invalidSession;
    }
}
