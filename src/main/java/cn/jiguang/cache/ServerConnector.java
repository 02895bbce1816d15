/*
 * Connects the push client to its server and runs the first two exchanges over that link.
 * queryServerAddress builds a 128-byte request with buildInitData and sends it by UDP to each
 * lookup host in turn, then parses the reply into a ServerInfo. connect tries that server, its
 * backups, the last saved address and the provider's address list, in that order, and every
 * attempt goes through connectToAddress and Protocol.InitPush. Once linked, register sends device
 * details and stores the login result, and uploadStatus sends SDK versions and stores the session
 * id and server time. Server error codes go to handleErrorCode, which writes -1 flags to storage
 * and may clear the saved status.
 */
package cn.jiguang.cache;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import cn.jiguang.api.JResponse;
import cn.jiguang.api.SdkType;
import cn.jiguang.api.utils.OutputDataUtil;
import cn.jiguang.api.utils.ProtocolUtil;
import cn.jiguang.core.AppConfig;
import cn.jiguang.core.address.ServerAddress;
import cn.jiguang.core.address.ServerAddressProvider;
import cn.jiguang.connection.ChannelType;
import cn.jiguang.connection.PushConnection;
import cn.jiguang.connection.ServerInfo;
import cn.jiguang.connection.SessionManager;
import cn.jiguang.executor.ConnectStats;
import cn.jiguang.executor.DeviceInfo;
import cn.jiguang.executor.crypto.AesCrypto;
import cn.jiguang.core.protocol.response.LoginResponse;
import cn.jiguang.core.protocol.response.ReportResponse;
import cn.jiguang.core.protocol.response.codec.PacketBuilder;
import cn.jiguang.core.protocol.response.codec.PacketParser;
import cn.jiguang.storage.CoreInfo;
import cn.jiguang.log.Logger2;
import cn.jiguang.service.Protocol;
import cn.jiguang.util.CommonUtils;
import cn.jiguang.util.ErrorCodes;
import cn.jiguang.util.NetworkUtils;
import cn.jiguang.util.StringUtils;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public final class ServerConnector {
	/**
	 * Table of constants looked up by index everywhere below; strings[3] is the tag for every log
	 * call in the class.
	 */
	private final static String[] strings;

	static {
		String[] arrstring = new String[88];
		String[] encoded = new String[]{
				"", "", "", "", "", "", "", "", "", "", "",
				"", "", "", "", "", "", "", "", "", "", "",
				"", "", "", "", "", "", "", "", "", "", "",
				"", "", "", "", "", "", "", "", "", "", "",
				"", "", "", "", "", "", "", "", "", "", "",
				"", "", "", "", "", "", "", "", "", "", "",
				"", "", "", "", "", "", "", "", "", "", "",
				"", "", "", "", "", "", "", "", "", "", ""
		};
		// The encoded array has the same 88 entries as arrstring, so every slot is filled and no
		// lookup by index returns null.
		for (int n = 0; n < encoded.length; n++) {
			arrstring[n] = decode(encoded[n]);
		}
		strings = arrstring;
		// lookup hosts; true means resolve directly instead of through the timed lookup thread
		LinkedHashMap<String, Boolean> linkedHashMap = new LinkedHashMap<String, Boolean>();
		// A LinkedHashMap keeps insertion order, so queryServerAddress tries these hosts top to
		// bottom and reaches the one resolved directly last.
		linkedHashMap.put(decode(""), false);
		linkedHashMap.put(decode(""), false);
		linkedHashMap.put(decode(""), false);
		linkedHashMap.put(decode(""), true);
		hosts = linkedHashMap;
	}

	// XOR-decodes a constant with a rolling five-value key
	private static String decode(String string2) {
		char[] arrc = string2.toCharArray();
		int n = 0;
		do {
			int n2;
			// Position n modulo 5 picks the key value, so characters 0, 5 and 10 share one value
			// and the pattern repeats every five characters; XOR with the same key undoes itself.
			switch (n % 5) {
			case 0:
				n2 = 101;
				break;
			case 1:
				n2 = 117;
				break;
			case 2:
				n2 = 9;
				break;
			case 3:
				n2 = 12;
				break;
			default:
				n2 = 28;
				break;
			}
			arrc[n] = (char) (arrc[n] ^ n2);
			n++;
		} while (n < arrc.length);
		// Interning makes equal results share one String instance.
		return new String(arrc).intern();
	}

	/**
	 * Tries each address from ServerAddressProvider, resolving hosts with the 3-second lookup;
	 * with an empty list it resolves one fixed host and tries ports 3000, 7000, 7002 and 7003 in
	 * that order. If nothing connects, it falls back to the host and port stored in CoreInfo.
	 * Returns 0 on success, otherwise the last failing code, or -1 when no stored fallback exists.
	 */
	private static int connectToServer(PushConnection pushConnection, long l) {
		List<ServerAddress> list;
		// Starting at -1 rather than 0 makes the stored-address fallback run when the list has no
		// usable entry at all.
		int n2 = -1;
		String string3 = null;
		int n3 = 0;
		try {
			list = ServerAddressProvider.getAddresses(strings[0]);
			if (list.size() > 0) {
				for (ServerAddress ipWithPort : list) {
					if (TextUtils.isEmpty(ipWithPort.getHost().toString()))
						continue;
					InetAddress inetAddress = null;
					try {
						inetAddress = ServerConnector.resolveHost(ipWithPort.getHost().toString());
					} catch (Exception exception) {
					}
					if (inetAddress == null)
						continue;
					string3 = inetAddress.getHostAddress();
					n3 = ipWithPort.getPort();
					Logger2.debugInternal(strings[3], strings[7] + string3 + strings[1] + n3);
					// With an empty address or port 0 the connect call is short-circuited, so n2
					// keeps the previous attempt's code and the loop moves on.
					if (StringUtils.isEmpty(string3) || n3 == 0 || (n2 = ServerConnector.connectToAddress(pushConnection, l, string3, n3)) != 0)
						continue;
					break;
				}
			} else {
				InetAddress inetAddress = ServerConnector.resolveHost(strings[8]);
				// Resolution failure here returns -1 at once, skipping the stored-address fallback
				// below.
				if (inetAddress == null)
					return -1;
				string3 = inetAddress.getHostAddress();
				if (TextUtils.isEmpty(string3))
					return -1;
				int[] arrn = new int[]{3000, 7000, 7002, 7003};
				for (int n4 : arrn) {
					n3 = n4;
					Logger2.debugInternal(strings[3], strings[2] + string3 + strings[1] + n3);
					n2 = ServerConnector.connectToAddress(pushConnection, l, string3, n3);
					if (n2 == 0)
						break;
				}
			}
		} catch (Exception exception1) {
			// An exception leaves n2 unchanged, so the stored-address fallback still runs.
			Logger2.debug(strings[3], strings[9]);
		}
		if (n2 != 0) {
			string3 = CoreInfo.getServerHost();
			n3 = CoreInfo.getServerPort();
			Logger2.debugInternal(strings[3], strings[4] + string3 + strings[1] + n3);
			if (StringUtils.isEmpty(string3) || n3 == 0) {
				Logger2.debugInternal(strings[3], strings[6]);
				return -1;
			}
			n2 = ServerConnector.connectToAddress(pushConnection, l, string3, n3);
		}
		if (n2 != 0)
			return n2;
		// string3 and n3 still hold the attempt that returned 0, so that address is the one saved;
		// for example, if A:0 is skipped and B:7000 connects, B:7000 is stored.
		CoreInfo.saveServerAddress(string3, n3);
		Logger2.infoInternal(strings[3], strings[5] + string3 + strings[1] + n3);
		return n2;
	}

	/**
	 * Returns Protocol.InitPush's code while the connection is running and -991 without touching
	 * the network once it is stopped; a failure is logged at a lower level if the connection
	 * stopped during the call.
	 */
	private static int connectToAddress(PushConnection pushConnection, long l, String string2, int n) {
		int n2 = 0;
		if (!pushConnection.isStopped()) {
			n2 = Protocol.InitPush(l, string2, n);
			if (0 != n2) {
				if (!pushConnection.isStopped()) {
					Logger2.debugInternal(strings[3], strings[55] + n2);
				} else {
					Logger2.verbose(strings[3], strings[55] + n2);
				}
			}
		} else {
			Logger2.warn(strings[3], strings[56]);
			n2 = -991;
		}
		return n2;
	}

	public synchronized static ServerInfo queryServerAddress(Context context) {
		DatagramSocket datagramSocket;
		// While CoreInfo reports the network state unavailable and connection not disabled, no
		// packet is sent and the cached server string is parsed instead.
		if (!CoreInfo.isNetworkAvailable(NetworkUtils.getNetworkState(context)) && !CoreInfo.isConnectionDisabled()) {
			Logger2.info(strings[3], strings[54]);
			return ServerConnector.parseServerInfo(CoreInfo.getServerInfoString());
		}
		datagramSocket = null;
		String string2 = "";
		try {
			datagramSocket = new DatagramSocket();
			// The request is built once and reused for every host.
			byte[] arrby = ServerConnector.buildInitData(context, AppConfig.appKey, CoreInfo.getRequestId());
			Iterator<Map.Entry<String, Boolean>> iterator = hosts.entrySet().iterator();
			do {
				if (!iterator.hasNext()) {
					// Every host has failed by this point; the finally block still closes the
					// socket.
					return null;
				}
				Map.Entry<String, Boolean> entry = iterator.next();
				string2 = entry.getKey();
				Logger2.debugInternal(strings[3], strings[50] + string2 + strings[51]);
				InetAddress inetAddress = null;
				Boolean bl = entry.getValue();
				// A null flag counts as false. A getByName failure here is outside the inner try,
				// so it ends the whole lookup with null instead of moving to the next host.
				inetAddress = null != bl && bl.booleanValue() ? InetAddress.getByName(string2) : ServerConnector.resolveHost(string2);
				if (inetAddress != null) {
					// Only the first 128 bytes are sent, matching the buffer size from
					// buildInitData, to port 19000.
					DatagramPacket datagramPacket = new DatagramPacket(arrby, 128, inetAddress, 19000);
					try {
						// Each host gets at most 6000 ms; a timeout raises an IOException, which
						// the catch below turns into a move to the next host.
						datagramSocket.setSoTimeout(6000);
						datagramSocket.send(datagramPacket);
						// Replies longer than 1024 bytes are cut to that size by the receive call.
						byte[] arrby2 = new byte[1024];
						DatagramPacket datagramPacket2 = new DatagramPacket(arrby2, arrby2.length);
						Logger2.debugInternal(strings[3], strings[45]);
						datagramSocket.receive(datagramPacket2);
						byte[] arrby3 = new byte[datagramPacket2.getLength()];
						System.arraycopy(datagramPacket2.getData(), 0, arrby3, 0, arrby3.length);
						// The reply is decoded with the platform default charset.
						String string5 = new String(arrby3);
						String string4 = string5;
						Logger2.info(strings[3], strings[52] + string4);
						ServerInfo serverInfo = ServerConnector.parseServerInfo(string4);
						// A reply that yields no host and port counts as a failure for this host
						// only, and the loop continues.
						if (serverInfo == null) {
							Logger2.warnInternal(strings[3], strings[47] + string2);
							continue;
						}
						Logger2.infoInternal(strings[3], strings[46] + string2);
						CoreInfo.markConnected();
						return serverInfo;
					} catch (IOException iOException) {
						Logger2.debugInternal(strings[3], strings[47] + string2, iOException);
						continue;
					}
				}
				// Reached only when resolution returned null; the new Exception exists just to
				// carry a stack trace into the log.
				Logger2.debugInternal(strings[3], strings[53] + string2, new Exception(strings[49] + string2));
			} while (true);
		} catch (AssertionError assertionError) {
			Logger2.debugInternal(strings[3], strings[53] + string2, assertionError);
			return null;
		} catch (Exception exception) {
			Logger2.debugInternal(strings[3], strings[53] + string2, exception);
			return null;
		} finally {
			if (datagramSocket != null) {
				try {
					datagramSocket.close();
				} catch (AssertionError assertionError) {
					Logger2.error(strings[3], strings[48] + assertionError.toString());
				}
			}
		}
	}

	/**
	 * The loop body runs once: it returns a ServerInfo only when parsing host and port leaves it
	 * non-empty, and returns null on an empty result or any exception.
	 */
	private static ServerInfo parseServerInfo(String result) {
		do {
			try {
				ServerInfo serverInfo = new ServerInfo();
				serverInfo.parseServerHost(result);
				serverInfo.parseServerPort(result);
				if (!serverInfo.isEmpty()) {
					return serverInfo;
				}
			} catch (Exception exception) {
				Logger2.debugInternal(strings[3], strings[62], exception);
			}
			break;
		} while (true);
		return null;
	}

	/**
	 * The flag bl only controls logging. Codes 1005, 1006 and 1009 store -1 under a per-app key
	 * and clear the saved status; 1008 and 10001 only store -1; 1007 and any other code are only
	 * logged.
	 */
	public static void handleErrorCode(Context context, int n, boolean bl) {
		if (bl) {
			Logger2.errorInternal(strings[3], strings[21] + n);
			String string2 = ErrorCodes.getMessage(n);
			if (!TextUtils.isEmpty(string2)) {
				Logger2.warnInternal(strings[3], strings[10] + string2);
			}
		}
		if (1006 == n) {
			CommonUtils.putInt(context, strings[12] + AppConfig.packageName + strings[14], -1);
			ServerConnector.resetState();
			return;
		}
		if (1007 == n) {
			Logger2.info(strings[3], strings[18]);
			return;
		}
		if (1005 == n) {
			CommonUtils.putInt(context, strings[12] + AppConfig.packageName + strings[13] + AppConfig.appKey + strings[20], -1);
			ServerConnector.resetState();
			return;
		}
		if (1009 == n) {
			CommonUtils.putInt(context, strings[11] + AppConfig.appKey + strings[16], -1);
			ServerConnector.resetState();
			return;
		}
		if (1008 == n) {
			CommonUtils.putInt(context, strings[11] + AppConfig.appKey + strings[17], -1);
			return;
		}
		if (10001 == n) {
			CommonUtils.putInt(context, strings[19], -1);
			return;
		}
		Logger2.info(strings[3], strings[15] + n);
	}

	public static void updateChannel(Context context, ChannelType channelType) {
		Logger2.debugInternal(strings[3], strings[60]);
		// Only a change of channel is saved and broadcast; the boolean sent is true when the new
		// channel's name equals strings[59].
		if (channelType != CoreInfo.getChannel(context)) {
			CoreInfo.saveChannel(context, channelType);
			Bundle bundle = new Bundle();
			bundle.putBoolean(strings[58], channelType.name().equals(strings[59]));
			CommonUtils.sendAction(context, strings[61], bundle);
			return;
		}
		Logger2.verbose(strings[3], strings[57] + channelType);
	}

	/**
	 * Replaces any data already on the message with a bundle holding only the timestamp, then
	 * posts it to the message's target handler.
	 */
	public static void sendWithTimestamp(Message message, long l) {
		Bundle bundle = new Bundle();
		bundle.putLong(strings[87], l);
		message.setData(bundle);
		message.sendToTarget();
	}

	public static boolean isReady() {
		return CoreInfo.isSessionValid();
	}

	public static boolean register(Context context, long l) {
		byte[] arrby = new byte[128];
		String string3 = DeviceInfo.getInstance().getDeviceId();
		String string4 = DeviceInfo.getInstance().getOsVersion();
		String string5 = DeviceInfo.getInstance().getModel();
		String string6 = DeviceInfo.getInstance().getSerialNumber();
		// The flag is read before nextStatusFlag advances it below, so the packet carries the
		// value from before the advance.
		short s = SdkStatusManager.getInstance().getRegisterFlag();
		Logger2.debug(strings[3], strings[65] + string3 + strings[76] + string4 + strings[66] + string5 + strings[72] + string6 + strings[77] + s);
		long l2 = CoreInfo.nextSequence();
		int n = Math.abs(new Random().nextInt());
		// The same random value goes to AesCrypto and into the packet header at the U32 field.
		AesCrypto.setTimeOffset(n);
		OutputDataUtil outputDataUtil = new OutputDataUtil(20480);
		// Header: two-byte length placeholder, command 13, 0, sequence, the random value and eight
		// zero bytes, 24 bytes before the device fields.
		outputDataUtil.writeU16(0);
		outputDataUtil.writeU8(13);
		outputDataUtil.writeU8(0);
		outputDataUtil.writeU64(l2);
		outputDataUtil.writeU32(n);
		outputDataUtil.writeU64(0L);
		// Strings are encoded with the platform default charset.
		outputDataUtil.writeByteArrayincludeLength(string3.getBytes());
		outputDataUtil.writeByteArrayincludeLength(string4.getBytes());
		outputDataUtil.writeByteArrayincludeLength(string5.getBytes());
		outputDataUtil.writeU8(0);
		outputDataUtil.writeByteArrayincludeLength(string6.getBytes());
		SdkStatusManager.getInstance().nextStatusFlag();
		outputDataUtil.writeU8(s);
		// Backfills the length placeholder at offset 0 with the total number of bytes written.
		outputDataUtil.writeU16At(outputDataUtil.current(), 0);
		byte[] arrby2 = PacketBuilder.build(outputDataUtil.toByteArray(), 0);
		if (arrby2 == null) {
			return false;
		}
		int n3 = Protocol.SendData(l, arrby2, 0);
		if (-991 == n3) {
			return false;
		}
		int n4 = Protocol.RecvPush(l, arrby, 30);
		// Zero or a negative count means no reply arrived, and registration fails.
		if (n4 <= 0) {
			Logger2.errorInternal(strings[3], strings[75] + n4);
			return false;
		}
		JResponse jResponse = PacketParser.parse(arrby);
		if (jResponse == null) {
			Logger2.error(strings[3], strings[69]);
			return false;
		}
		Logger2.debug(strings[3], jResponse.toString());
		// Only command 0 is treated as a login reply; checking it first keeps the cast below from
		// failing on another response type.
		if (0 != jResponse.getCommand()) {
			Logger2.error(strings[3], strings[73]);
			return false;
		}
		LoginResponse loginResponse = (LoginResponse) jResponse;
		int n5 = loginResponse.code;
		// The result code is stored before it is checked, so failures are recorded too.
		CoreInfo.saveResultCode(context, n5);
		SessionManager.getInstance().setRegisterCode(n5);
		if (n5 == 0) {
			long l3 = loginResponse.getJuid();
			String string2 = loginResponse.getLoginKey();
			String string7 = loginResponse.getRegistrationId();
			String string8 = loginResponse.getDeviceId();
			Logger2.infoInternal(strings[3], strings[67] + l3 + strings[78] + string7 + strings[64] + string8);
			Logger2.verbose(strings[3], strings[74] + string2);
			// A missing registration id or a zero juid is only logged; the values are still saved
			// below.
			if (StringUtils.isEmpty(string7) || 0L == l3) {
				Logger2.errorInternal(strings[3], strings[71]);
			}
			CommonUtils.saveDeviceId(context, string8);
			CoreInfo.saveLoginInfo(l3, string2, string7, string8, AppConfig.appKey);
			AppConfig.juid = l3;
			AppConfig.loginKey = string2;
			CommonUtils.putString(context, strings[68], strings[70], string7);
			return true;
		}
		ServerConnector.handleErrorCode(context, n5, true);
		return false;
	}

	/**
	 * Without a ServerInfo it tries the last stored address, then connectToServer. With one it
	 * tries the primary address, then each backup, then connectToServer. Declaring it synchronized
	 * static shares the class lock with queryServerAddress, so the two never overlap.
	 */
	public static synchronized boolean connect(PushConnection pushConnection, long l, ServerInfo serverInfo) {
		int n2 = -1;
		int n3 = -1;
		if (serverInfo == null) {
			String string2 = CoreInfo.getLastHost();
			int n4 = CoreInfo.getLastPort();
			// The stored port is not checked, so port 0 reaches connectToAddress as it is.
			if (string2 != null) {
				Logger2.debugInternal(strings[3], strings[79] + string2 + strings[1] + n4);
				n3 = ServerConnector.connectToAddress(pushConnection, l, string2, n4);
				if (0 == n3) {
					return true;
				}
			}
			if (0 == ServerConnector.connectToServer(pushConnection, l)) {
				return true;
			}
			return false;
		}
		String string3 = serverInfo.getHost();
		int n5 = serverInfo.getPort();
		Logger2.debugInternal(strings[3], strings[84] + string3 + strings[1] + n5);
		if (string3 != null && n5 != 0) {
			n2 = ServerConnector.connectToAddress(pushConnection, l, string3, n5);
		} else {
			n2 = -1;
			Logger2.warnInternal(strings[3], strings[80]);
		}
		if (0 != n2) {
			List<String> list = serverInfo.getBackupHosts();
			int n7 = 0;
			for (String s : list) {
				string3 = s;
				// Ports are read by the host's index, so the i-th backup host pairs with the i-th
				// backup port.
				n5 = (Integer) serverInfo.getBackupPorts().get(n7);
				Logger2.debugInternal(strings[3], strings[83] + string3 + strings[1] + n5 + strings[82] + n7);
				n2 = ServerConnector.connectToAddress(pushConnection, l, string3, n5);
				if (0 == n2) break;
				++n7;
			}
		}
		if (0 != n2) {
			// connectToServer saves its own successful address, so the save below runs only after
			// the primary or a backup connects.
			if (0 != ServerConnector.connectToServer(pushConnection, l)) {
				Logger2.warnInternal(strings[3], strings[81]);
				return false;
			}
			return true;
		}
		CoreInfo.saveServerAddress(string3, n5);
		Logger2.infoInternal(strings[3], strings[5] + string3 + strings[1] + n5);
		return true;
	}

	/**
	 * Fills a 128-byte buffer at fixed offsets: the prefixed unique id at 2, the numeric operator
	 * code at 34, the request id at 38, the app key at 42, strings[86] at 92 and a zero int at
	 * 102.
	 */
	private static byte[] buildInitData(Context context, String string2, long l) {
		String string3 = CommonUtils.getUniqueId(context);
		TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(strings[85]);
		String string4 = "";
		try {
			// If the operator lookup throws, the stack trace is printed and the empty value is
			// kept.
			string4 = telephonyManager.getNetworkOperator();
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		string3 = SdkStatusManager.getInstance().getIdPrefix() + string3;
		int n = 0;
		try {
			// An operator string such as "12345" becomes 12345; anything non-numeric leaves 0.
			n = Integer.valueOf(string4);
		} catch (Exception exception) {
		}
		byte[] arrby = new byte[128];
		byte[] arrby2 = new byte[]{};
		System.arraycopy(arrby2, 0, arrby, 0, 2);
		ProtocolUtil.fillStringData(arrby, string3, 2);
		ProtocolUtil.fillIntData(arrby, n, 34);
		// Masking keeps the low 31 bits so the value fits a non-negative int; for example
		// 0x80000005 becomes 5.
		ProtocolUtil.fillIntData(arrby, Integer.parseInt("" + (int) (l & 0x7fffffffL)), 38);
		// Keys longer than 50 characters are cut to their first 49; a key of exactly 50 is kept
		// whole.
		ProtocolUtil.fillStringData(arrby, string2.length() > 50 ? string2.substring(0, 49) : string2, 42);
		ProtocolUtil.fillStringData(arrby, strings[86], 92);
		ProtocolUtil.fillIntData(arrby, 0, 102);
		return arrby;
	}

	public static int uploadStatus(Context context, long n) {
		int n2 = 0;
		byte[] arrby = new byte[128];
		long l = CoreInfo.getRequestId();
		String string2 = StringUtils.emptyIfNull(CoreInfo.getRegId());
		String string3 = CoreInfo.getPackageName();
		int n3 = 0;
		int n4 = 0;
		int n5 = 0;
		int n6 = 0;
		String string4 = "";
		// Each of the four SDK types gets its version read after a fresh ConfigStore.init, and
		// stays 0 when no version is stored.
		ConfigStore.init();
		String string5 = ConfigStore.getString(SdkType.JCORE.name(), "");
		if (!TextUtils.isEmpty(string5)) {
			n3 = CommonUtils.parseVersion(string5);
		}
		ConfigStore.init();
		string4 = ConfigStore.getString(SdkType.JANALYTICS.name(), "");
		if (!TextUtils.isEmpty(string4)) {
			n4 = CommonUtils.parseVersion(string4);
		}
		ConfigStore.init();
		string5 = ConfigStore.getString(SdkType.JSHARE.name(), "");
		if (!TextUtils.isEmpty(string5)) {
			n5 = CommonUtils.parseVersion(string5);
		}
		ConfigStore.init();
		string4 = ConfigStore.getString(SdkType.JPUSH.name(), "");
		if (!TextUtils.isEmpty(string4)) {
			n6 = CommonUtils.parseVersion(string4);
		}
		byte by = DeviceInfo.getInstance().getNetworkType(context);
		Logger2.infoInternal(strings[3], strings[25] + l + strings[43] + string3 + strings[34] + n3 + strings[23] + n6 + strings[35] + n4 + strings[37] + n5 + strings[26] + by);
		long l2 = System.currentTimeMillis();
		// Advances the flag and returns the value written near the end of the packet.
		short s = SdkStatusManager.getInstance().nextStatusFlag();
		Logger2.debug(strings[3], strings[24] + l + strings[40] + s);
		long l3 = CoreInfo.nextSequence();
		long l4 = n3;
		long l5 = n6;
		long l6 = n4;
		long l7 = n5;
		OutputDataUtil outputDataUtil = new OutputDataUtil(20480);
		// Header: length placeholder, command 17, 1, sequence, zero, request id, then 97, 0 and a
		// zero U16.
		outputDataUtil.writeU16(0);
		outputDataUtil.writeU8(17);
		outputDataUtil.writeU8(1);
		outputDataUtil.writeU64(l3);
		outputDataUtil.writeU32(0L);
		outputDataUtil.writeU64(l);
		outputDataUtil.writeU8(97);
		outputDataUtil.writeU8(0);
		outputDataUtil.writeU16(0);
		outputDataUtil.writeByteArrayincludeLength(string2.getBytes());
		// The versions are written in the order JPUSH, JANALYTICS, JSHARE, JCORE, which differs
		// from the order they were read.
		outputDataUtil.writeU32(l5);
		outputDataUtil.writeU32(l6);
		outputDataUtil.writeU32(l7);
		outputDataUtil.writeU32(l4);
		outputDataUtil.writeByteArrayincludeLength(string3.getBytes());
		outputDataUtil.writeU8(0);
		outputDataUtil.writeU8(s);
		outputDataUtil.writeU8(by);
		outputDataUtil.writeU16At(outputDataUtil.current(), 0);
		byte[] arrby2 = PacketBuilder.build(outputDataUtil.toByteArray(), 1);
		if (arrby2 == null || arrby2.length <= 0) {
			return -1;
		}
		// The reply is read into the 128-byte arrby for parsing below.
		int n7 = Protocol.LogPush(n, arrby, arrby2, 0);
		// l4 is reused as the end time, so l4 - l2 is the elapsed time in milliseconds passed to
		// ConnectStats.
		l4 = System.currentTimeMillis();
		// Both 0 and 9999 are treated as having delivered a reply.
		if (n7 == 0 || n7 == 9999) {
			JResponse jResponse = PacketParser.parse(arrby);
			ReportResponse reportResponse = jResponse instanceof ReportResponse ? (ReportResponse) jResponse : null;
			if (reportResponse == null) {
				Logger2.warnInternal(strings[3], strings[39] + n7 + strings[29]);
				ConnectStats.record(context, n7, l4 - l2, 1);
				return -1;
			}
			Logger2.debug(strings[3], reportResponse.toString());
			int n8 = reportResponse.code;
			n7 = n8;
			SessionManager.getInstance().setReportCode(n8);
			if (n8 == 0) {
				int n9 = reportResponse.getSid();
				// Server seconds become milliseconds; for example 1000 seconds gives 1000000.
				l6 = reportResponse.getServerTimeSeconds() * 1000L;
				CoreInfo.setSid(n9);
				CoreInfo.setServerTime(l6);
				Logger2.infoInternal(strings[3], strings[42] + n9 + strings[27] + l6);
				Logger2.debugInternal(strings[3], strings[36]);
				try {
					Bundle bundle = new Bundle();
					JSONObject jSONObject = new JSONObject();
					jSONObject.put(strings[33], l6);
					jSONObject.put(strings[38], System.currentTimeMillis());
					bundle.putString(strings[28], jSONObject.toString());
					CommonUtils.sendAction(context, strings[31], bundle);
				} catch (JSONException jSONException) {
					Logger2.warn(strings[3], strings[32] + jSONException.getMessage());
				}
			} else if (n8 == 10000) {
				Logger2.warnInternal(strings[3], strings[30] + n8);
				n2 = 1;
				n7 = -1;
			} else {
				// Any other server code is returned as it is, with the flag left at 0.
				Logger2.warnInternal(strings[3], strings[41] + ErrorCodes.getMessage(n8));
			}
		} else {
			// A transport failure returns its own code with the flag set to 1.
			Logger2.warnInternal(strings[3], strings[39] + n7);
			n2 = 1;
		}
		ConnectStats.record(context, n7, l4 - l2, n2);
		return n7;
	}

	/**
	 * Runs the lookup on its own thread and waits at most 3000 ms, returning whatever address the
	 * thread holds at that point; interruption or another exception gives null.
	 */
	private static InetAddress resolveHost(String string2) {
		DnsLookupThread dnsLookupThread = new DnsLookupThread(string2);
		try {
			dnsLookupThread.start();
			dnsLookupThread.join(3000L);
			return dnsLookupThread.getAddress();
		} catch (InterruptedException interruptedException) {
			Logger2.error(strings[3], strings[22]);
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		return null;
	}

	public static void stopConnection() {
		Logger2.debug(strings[3], strings[44]);
		// Clears the session that isReady reads from CoreInfo.
		CoreInfo.clearSession();
	}

	private static void resetState() {
		Logger2.debug(strings[3], strings[63]);
		CoreInfo.clearStatus();
	}

	/**
	 * Filled once in the static initializer; its key order is the order queryServerAddress tries
	 * hosts.
	 */
	private static final LinkedHashMap<String, Boolean> hosts;

}
