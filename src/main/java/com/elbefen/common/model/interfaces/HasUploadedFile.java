/*
 * Contract for records tied to an uploaded file: file and thumbnail extensions, a UUID, and the
 * linked user and patient.
 */
package com.elbefen.common.model.interfaces;

import com.elbefen.common.model.Patient;
import com.elbefen.common.model.User;

public interface HasUploadedFile {
    String getFileExtension();

    String getThumbnailExtension();

    User getUser();

    Patient getPatient();

    String getUuid();
}
