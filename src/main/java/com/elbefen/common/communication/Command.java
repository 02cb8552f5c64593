package com.elbefen.common.communication;

import com.elbefen.common.enums.ConnectorType;

import java.util.Arrays;
import java.util.List;

/**
 * List of available message types<br/>
 * <br/>
 * A command may restrict the connectors it is sendable by; without a restriction it is sendable
 * by any connector.
 */
public enum Command {
	/**
	 * These placeholders keep real commands at ordinal 10 or above, so each id fits the two-digit
	 * prefix that fromRawMessage reads.
	 */
	UNKNOWN_0,
	UNKNOWN_1,
	UNKNOWN_2,
	UNKNOWN_3,
	UNKNOWN_4,
	UNKNOWN_5,
	UNKNOWN_6,
	UNKNOWN_7,
	UNKNOWN_8,
	UNKNOWN_9,
	/**
	 * Registration of a device on the WebSocket connector
	 */
	PAIR_RID_WEBSOCKET(ConnectorType.WEB_SOCKET),
	/**
	 * Registration of a paired device on the WebSocket connector
	 */
	PAIR_GDD_WEBSOCKET(ConnectorType.WEB_SOCKET),
	/**
	 * When a linked device connects successfully on websocket.
	 */
	PAIRED_DEVICE_CONNECT(ConnectorType.WEB_SOCKET),
	/**
	 * When a linked device disconnects from websocket.
	 */
	PAIRED_DEVICE_DISCONNECT(ConnectorType.WEB_SOCKET),
	/**
	 * Response by the recipient after any other specific type of message.
	 */
	ACKNOWLEDGE,
	/**
	 * When user presses a handset button
	 */
	BUTTON_PRESSED,
	/**
	 * Client and server respond to the same message type
	 */
	VIEW_SYNC,
	/**
	 * Update data next time that client logs in to the server.<br/>
	 * The actual thing that should be updated is written inside the message.
	 */
	UPDATE_DATA(true, ConnectorType.WEB_SOCKET),
	/**
	 * Pairing has been deleted or there were no pairing for particular RID
	 */
	PAIRING_DELETED(true, ConnectorType.WEB_SOCKET),
	/**
	 * Update command.<br/>
	 * The actual thing that should be updated is written inside the message.
	 */
	UPDATE_COMMAND(ConnectorType.WEB_SOCKET),
	/**
	 * Response to an update command
	 */
	UPDATE_RESPONSE(ConnectorType.WEB_SOCKET),
	/**
	 * Use this to confirm incoming data before performing further action detailed within data
	 */
	CONFIRM,
	/**
	 * To notify connected devices that APK has been updated or added 
	 */
	APK_UPDATES_READY(true, ConnectorType.WEB_SOCKET), 
	SYSTEM_INFO,
	/**
	 * To request logs from devices
	 */
	LOG_REQUEST(true, ConnectorType.WEB_SOCKET),
	/**
	 * When a call has ended
	 */
	CALL_TERMINATED(ConnectorType.WEB_SOCKET),
	/**
	 * To notify the other device of schedule updates
	 */
	DEMENTIA_SCHEDULE_UPDATE(true, ConnectorType.WEB_SOCKET),
	/**
	 * To request storage space information from the device
	 */
	STORAGE_INFO_REQUEST(true, ConnectorType.WEB_SOCKET),
	/**
	 * Provides connection ID to server
	 */
	CONNECTION_ID(ConnectorType.WEB_SOCKET),
	/**
	 * When client sends acknowledge to server for server push event
	 */
	PUSH_EVENT_ACKNOWLEDGE(ConnectorType.WEB_SOCKET),
	/**
	 * Websocket ping to server
	 */
	WS_PING(ConnectorType.WEB_SOCKET),
	/**
	 * Bluetooth ping
	 */
	BT_PING(ConnectorType.BLUETOOTH),
	/**
	 * Shell command
	 */
	SHELL_COMMAND(ConnectorType.WEB_SOCKET),
	/**
	 * Shell file push
	 */
	SHELL_FILE_PUSH(ConnectorType.WEB_SOCKET),
	/**
	 * Shell file pull
	 */
	SHELL_FILE_PULL(ConnectorType.WEB_SOCKET),
	/**
	 * Shell piped command
	 */
	SHELL_PIPED_COMMAND,
	/**
	 * Wifi P2P service check
	 */
	P2P_PING(ConnectorType.WIFI_P2P),
	/**
	 * Wifi P2P service response
	 */
	P2P_ACK(ConnectorType.WIFI_P2P),
	/**
	 * Wifi P2P secured pairing
	 */
	P2P_PAIRING(ConnectorType.WIFI_P2P),
	/**
	 * Updates homescreen on any device that has it active
	 */
	UPDATE_HOME(true, ConnectorType.WEB_SOCKET),
	/**
	 * Turn notification syncing on and off
	 */
	WIDGET_NOTIFICATION_SYNC(true),
	/**
	 * Request information about client version
	 */
	VERSION_INFORMATION_REQUEST(true),
	/**
	 * Pressed a button in a global notification
	 */
	GLOBAL_NOTIFICATION_ACTION(true),
	/**
	 * Forces a client to update specified apps
	 */
	FORCE_UPDATE(true, ConnectorType.WEB_SOCKET),
	/**
	 * Starts ROM update on a device
	 */
	ROM_UPDATE(true, ConnectorType.WEB_SOCKET),
	/**
	 * To notify the other device of shell script and updates
	 */
	SHELL_SCRIPT_UPDATE(true, ConnectorType.WEB_SOCKET),
	/**
	 * Tells the device to view a support notification
	 */
	SUPPORT_NOTIFICATION(true),
	/**
	 * New friend request
	 */
	NEW_FRIEND_REQUEST(true),
	FRIEND_REQUEST_ACCEPTED(true),
	NEW_USER_GROUP_INVITATION(true),
	CANCEL_USER_GROUP_INVITATION(true),
	NEW_USER_GROUP_JOIN_REQUEST(true),
	USER_GROUP_JOIN_REQUEST_ACCEPTED(true),
	USER_GROUP_LEFT(true);
	
	/**
	 * When true, the command is a push event.
	 */
	private boolean isPushEvent;
	/**
	 * Null means the command has no connector restriction.
	 */
	private List<ConnectorType> sendableByConnectors;
	
	Command() {
		this(false);
	}
	
	Command(boolean isPushEvent) {
		this.isPushEvent = isPushEvent;
	}
	
	/**
	 * An empty or null connector list leaves the command sendable by any connector.
	 */
	Command(boolean isPushEvent, ConnectorType ... connectorTypes) {
		this.isPushEvent = isPushEvent;
		if (connectorTypes != null && connectorTypes.length > 0) {
			this.sendableByConnectors = Arrays.asList(connectorTypes);
		}
	}
	
	Command(ConnectorType ... connectorTypes) {
		this(false, connectorTypes);
	}
	
	public boolean isPushEvent() {
		return isPushEvent;
	}
	
	/**
	 * Returns true for every connector when the command lists none.
	 */
	public boolean isSendableByConnector(ConnectorType connectorType) {
		return sendableByConnectors == null || sendableByConnectors.contains(connectorType);
	}
	
	/**
	 * Returns command as a string message format 
	 * @return the ordinal of the command as a string
	 */
	public String toMessageFormat() {
		// The ordinal is the wire id, so inserting or reordering constants changes every later id.
		return Integer.toString(ordinal());
	}
	
	/**
	 * Parses command from raw (unparsed) message
	 * @param message raw message starting with the two-digit command id
	 * @return the command
	 */
	public static Command fromRawMessage(String message) {
		// Reads the first two characters as the id; "12..." gives ordinal 12. A shorter or
		// non-numeric message throws.
		int commandId = Integer.valueOf(message.substring(0, 2));
		// An id at or beyond values().length throws ArrayIndexOutOfBoundsException.
		return Command.values()[commandId];
	}
}
