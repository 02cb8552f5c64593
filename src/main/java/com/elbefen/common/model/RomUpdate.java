/*
 * Supplies the two values Update builds paths from, so a ROM update file sits under the
 * rom_update/ folder, named by its UUID plus .zip.
 */
package com.elbefen.common.model;

import com.elbefen.common.annotations.Secret;

/**
 * Firmware (ROM) update of a device.
 */
@Secret
public class RomUpdate extends Update {

    private static final long serialVersionUID = 20141118L;

    private static final String FILE_EXTENSION = ".zip";

    public static final String OWNER_TABLE = "rom_update";

    @Override
    public String getFileExtension() {
        return FILE_EXTENSION;
    }

    @Override
    public String getOwningTableName() {
        return OWNER_TABLE;
    }
}
