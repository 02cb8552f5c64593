/*
 * Contract for stored file records that expose an id, a size and a settable checksum.
 */
package com.elbefen.common.model.interfaces;

public interface FileData {

    void setChecksum(String checksum);

    String getChecksum();

    Long getSize();

    Long getId();

}
