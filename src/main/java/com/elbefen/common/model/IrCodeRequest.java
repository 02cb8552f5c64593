/*
 * Holds both the user and the manufacturer twice, once as an id and once as a name, along with a
 * TV model, comments and an open flag. The three-argument constructor fills only the two ids and
 * the model. The names and comments stay null until their setters are called.
 */
package com.elbefen.common.model;

import com.elbefen.common.annotations.Secret;

/**
 * A request for IR codes for a TV model. It includes the manufacturer, the model name,
 * optional comments and the requesting user.
 */
@Secret
public class IrCodeRequest extends BaseEntity {
   private static final long serialVersionUID = -3932605706566970860L;

   private String userName;
   private Long userId;
   private String manufacturerName;
   /**
    * Every new request starts open, whichever constructor is used. Only setStatusOpen changes it.
    */
   private boolean statusOpen = true;
   private String tvModel;
   private String comments;
   private Long manufacturerId;
   
   /**
    * Leaves every field null except statusOpen, which is true.
    */
   public IrCodeRequest() {
   }
   

   /**
    * Sets the ids but not userName or manufacturerName; those must be set separately if a caller
    * needs them.
    */
   public IrCodeRequest(Long userId, Long manufacturerId, String tvModel) {
      this.userId = userId;
      this.manufacturerId = manufacturerId;
      this.tvModel = tvModel;
   }

   public Long getUserId() {
      return userId;
   }

   public void setUserId(Long userId) {
      this.userId = userId;
   }

   public boolean isStatusOpen() {
      return statusOpen;
   }

   public void setStatusOpen(boolean statusOpen) {
      this.statusOpen = statusOpen;
   }

   public String getTvModel() {
      return tvModel;
   }

   public void setTvModel(String tvModel) {
      this.tvModel = tvModel;
   }

   public String getComments() {
      return comments;
   }

   public void setComments(String comments) {
      this.comments = comments;
   }

    public Long getManufacturerId() {
        return manufacturerId;
    }

    public void setManufacturerId(Long manufacturerId) {
        this.manufacturerId = manufacturerId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getManufacturerName() {
        return manufacturerName;
    }

    public void setManufacturerName(String manufacturerName) {
        this.manufacturerName = manufacturerName;
    }
}
