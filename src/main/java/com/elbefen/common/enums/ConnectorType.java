package com.elbefen.common.enums;

import com.elbefen.common.annotations.Secret;

/**
 * List of all possible communication channel criteria on the client and on the server.<br/>
 * This enumeration list should only be appended <b>at the bottom</b>
 */
@Secret
public enum ConnectorType {
	// they must always be in the order such as it would be as a number
	NONE,
	/**
	 * Ordinal minus one gives the mask bit: WIFI_P2P 1, BLUETOOTH 2, WEB_SOCKET 4.
	 */
	WIFI_P2P,
	BLUETOOTH,
	WEB_SOCKET;
	
	/**
	 * Bit of this connector type in a connector mask (NONE has no bit)
	 * @return the mask bit
	 */
	public byte getBytePos() {
		// NONE has ordinal 0 and maps to 0, so it is never set in any mask.
		int offset = this.ordinal();
		if (offset > 0) {
			return (byte)(1 << offset-1);
		}
		return 0;
	}
	
	/**
	 * Sets current connector type byte into specified byte and returns it
	 * @param bMask connector mask
	 * @return the mask with this connector type set
	 */
	public byte setInMask(byte bMask) {
		// ORs in this bit and leaves all other connector bits unchanged.
		return (byte)(bMask | this.getBytePos());
	}
	
	/**
	 * Checks whether this connector type exists in specified mask
	 * @param bMask connector mask
	 * @return true if this connector type is set in the mask
	 */
	public boolean isSet(byte bMask) {
		// For NONE this is always false, because its bit is 0.
		return (bMask & this.getBytePos()) != 0;
	}
}
