/*
 * Resolves a stable device ID and keeps it in app-private storage. getDeviceId first reads the
 * AES-encrypted, Base64-encoded JSON file libcuid_v3.so. If that gives no ID, it migrates one from
 * the older libcuid.so file. Failing both, it builds a new ID as the uppercase hex MD5 of a source
 * string derived from the Android ID. Whenever the v3 file gave no ID, the result is written back
 * to it as format-3 JSON. The old file is deleted on every call, and the static defaultFlag is
 * shared by all instances.
 */
package deviceid;

import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.JsonReader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.StringReader;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import crypto.CryptoUtils;

/**
 * 读取、生成并保存设备ID
 */
public final class DeviceIdManager{

    /**
     * Flag given to freshly generated IDs. It is static, so it outlives any one manager; if still
     * empty when an ID is generated, it is set once to a fixed value.
     */
    public static String defaultFlag = "";
    public static DeviceInfo cachedDeviceInfo;

    /**
     * Application context rather than the caller's, so the manager does not hold on to an
     * Activity; every file and settings access goes through it.
     */
    public final Context appContext;


    public DeviceIdManager(Context context) {
        appContext = context.getApplicationContext();
    }


    /**
     * Returns a non-null DeviceInfo, or throws if MD5 is unavailable. As side effects it may write
     * libcuid_v3.so and always deletes libcuid.so. All file and settings I/O runs on the calling
     * thread.
     */
    public final DeviceInfo getDeviceId() {
        DeviceInfo deviceInfo = null;
        boolean fileExists = false;
        boolean needSave = false;
        Context context = appContext;
        String key = DeviceInfo.KEY_1;
        // Only existence is checked here; a file that exists but cannot be read yields null
        // content and falls through to the next source.
        File file = new File(context.getFilesDir(), "libcuid_v3.so");
        if (file.exists()) {
            fileExists = true;
        }
        if (fileExists) {
            // 读取文件内容
            String content = FileUtils.readFileToString(file);
            // 解析读取到的信息
            String decrypted = null;
            if (!TextUtils.isEmpty(content)) {
                decrypted = "";
                try {
                    // Decryption passes KEY_1 then KEY_2, the same order the writer below uses, so
                    // the two must stay matched. Any exception leaves decrypted as "", which the
                    // next check treats as no data.
                    decrypted = new String(CryptoUtils.decryptAes(DeviceInfo.KEY_1, DeviceInfo.KEY_2, CryptoUtils.decodeBase64(content.getBytes())));
                } catch (Exception ignored) {
                }
            }
            if (!TextUtils.isEmpty(decrypted)) {
                try {
                    // The flag defaults to "0" and the sdk value to 0 when absent. The ID is read
                    // with getString, so a missing ID throws JSONException and the file is ignored
                    // as if unreadable. An empty ID is also ignored.
                    JSONObject jo = new JSONObject(decrypted);
                    String savedFlag = jo.optString(new String(CryptoUtils.decodeBase64("ZmxhZw==".getBytes())), "0");
                    String savedDeviceId = jo.getString(new String(CryptoUtils.decodeBase64("ZGV2aWNlaWQ=".getBytes())));
                    int savedSdk = jo.optInt(new String(CryptoUtils.decodeBase64("c2Rr".getBytes())), 0);
                    if (!TextUtils.isEmpty(savedDeviceId)) {
                        deviceInfo = new DeviceInfo();
                        deviceInfo.deviceId = savedDeviceId;
                        deviceInfo.flag = savedFlag;
                        deviceInfo.sdkVersion = savedSdk;

                    }
                } catch (JSONException ignored) {
                }
            }
        }
        // needSave is set only when the v3 file gave no ID, so a valid v3 file is never rewritten.
        if (deviceInfo == null) {
            needSave = true;
        }
        if (deviceInfo == null) {
            CachedDeviceId cached = null;
            /**
             * 读取旧的 libcuid.so 文件
             */
            Context oldFileContext = appContext;
            String cacheKey = CachedDeviceId.CACHE_KEY;
            File oldCacheFile = new File(oldFileContext.getFilesDir(), "libcuid.so");
            String oldContent = FileUtils.readFileToString(oldCacheFile);
            String oldJson = null;
            if (!TextUtils.isEmpty(oldContent)) {
                oldJson = "";
                try {
                    // The old file uses CACHE_KEY for both arguments, unlike the v3 file's two
                    // keys.
                    oldJson = new String(CryptoUtils.decryptAes(CachedDeviceId.CACHE_KEY, CachedDeviceId.CACHE_KEY, CryptoUtils.decodeBase64(oldContent.getBytes())));
                } catch (Exception ignored) {
                }
            }

            if (!TextUtils.isEmpty(oldJson)) {
                JsonReader jsonreader = null;
                String cachedId = "";
                String cachedFlag = "0";
                // Format 2 is assumed when the old JSON has no format entry.
                int format = 2;
                int flagLength = 0;
                try {
                    jsonreader = new JsonReader(new StringReader(oldJson));
                    jsonreader.beginObject();
                    String idKey = new String(CryptoUtils.decodeBase64("ZGV2aWNlaWQ=".getBytes()));
                    String formatKey = new String(CryptoUtils.decodeBase64("dmVy".getBytes()));

                    // The ID key and format key are matched by name. Every other name's value is
                    // read as a string into cachedFlag, so with several unknown names the last one
                    // wins.
                    while (jsonreader.hasNext()) {
                        String name = jsonreader.nextName();

                        if (idKey.equals(name)) {
                            cachedId = jsonreader.nextString();
                            continue;
                        }
                        if (formatKey.equals(name)) {
                            format = jsonreader.nextInt();
                            continue;
                        }
                        cachedFlag = jsonreader.nextString();
                    }

                    jsonreader.endObject();
                   // flagLength is recorded only for format-2 data with a non-empty flag.
                   // Otherwise it stays 0 and hasLongFlag is false.
                   if(format == 2 && !TextUtils.isEmpty(cachedFlag)) {
                       flagLength = cachedFlag.length();
                   }
                } catch (IOException e) {
                    // 解析失败时不使用旧缓存
                    cachedId = "";
                } finally {
                    if (null != jsonreader) {
                        try {
                            jsonreader.close();

                        } catch (Exception ignored) {
                        }
                    }
                }

                // Flags of 14 or more characters are not kept. For example, a 20-character flag
                // gives length 20 ≥ 14, so cached.flag stays null and is later set to "O"; a
                // 5-character flag is kept as is.
                if (!TextUtils.isEmpty(cachedId)) {
                    cached = new CachedDeviceId();
                    cached.deviceId = cachedId;
                    cached.length = flagLength;
                    if (!hasLongFlag(cached)) {
                        cached.flag = cachedFlag;
                    }

                }
            }
            if (null == cached) {
                /**
                 * 生成新的设备ID
                 */
                Context settingsContext = appContext;


                if (TextUtils.isEmpty(defaultFlag)) {
                    defaultFlag = "0newiqr3mini0";
                }

                int sdkInt = android.os.Build.VERSION.SDK_INT;
                StringBuilder idSource;
                // Below API 23 the ID source mixes the Android ID with a UUID kept encrypted in
                // Settings.System under a fixed name. From 23 on it uses only a fixed prefix and
                // the Android ID.
                if (sdkInt < 23) {
                    /**
                     * 6.0以下 生成 cuid
                     */
                    String androidid = Settings.Secure.getString(settingsContext.getContentResolver(), "android_id");
                    String sysid = null;
                    try {
                        sysid = Settings.System.getString(settingsContext.getContentResolver(), "XL5g0WZAHpIaKspIHIHYg5k");
                    } catch (Exception ignored) {

                    }
                    String systemUUid;
                    if (!TextUtils.isEmpty(sysid)) {
                        systemUUid = "";
                        try {
                            // Settings decryption uses KEY_2 then KEY_1, the reverse of the file
                            // order, matched by the encryption further down.
                            systemUUid = new String(CryptoUtils.decryptAes(DeviceInfo.KEY_2, DeviceInfo.KEY_1, CryptoUtils.decodeBase64(sysid.getBytes())));
                        } catch (Exception ignored) {

                        }
                    } else {
                        //无法从系统设置中获取的情况
                        systemUUid = null;
                    }
                    // With no decryptable stored UUID, a random one is made. It is persisted only
                    // if WRITE_SETTINGS is granted, so a later regeneration may produce a
                    // different ID.
                    if (TextUtils.isEmpty(systemUUid)) {
                        systemUUid = UUID.randomUUID().toString();
                        String storedUuid = null;
                        try {
                            storedUuid = Settings.System.getString(settingsContext.getContentResolver(), "XL5g0WZAHpIaKspIHIHYg5k");
                        } catch (Exception ignored) {

                        }

                        // Re-reading the setting means a value that exists but failed to decrypt
                        // is never overwritten; only an empty setting is filled.
                        if (TextUtils.isEmpty(storedUuid) && settingsContext.checkPermission("android.permission.WRITE_SETTINGS", android.os.Process.myPid(), android.os.Process.myUid()) == PackageManager.PERMISSION_GRANTED) {
                            String encryptedUuid = null;
                            if (!TextUtils.isEmpty(systemUUid)) {
                                encryptedUuid = "";
                                try {
                                    encryptedUuid = CryptoUtils.encodeBase64(
                                            CryptoUtils.encryptAes(DeviceInfo.KEY_2, DeviceInfo.KEY_1,
                                                    systemUUid.getBytes()), "utf-8");
                                } catch (Exception ignored) {
                                }
                            }
                            try {
                                Settings.System.putString(settingsContext.getContentResolver(), "XL5g0WZAHpIaKspIHIHYg5k", encryptedUuid);
                            } catch (Exception ignored) {

                            }

                        }
                    }

                    // The StringBuilder returned by a_2.v from the Android ID and the UUID becomes
                    // the MD5 input.
                    idSource = android.support.v4.media.a_2.v(androidid, systemUUid);

                } else {
                    /**
                     * 6.0及以上
                     */

                    String subPackage = "com.baidu";
                    //拼接前缀与 android id
                   idSource = android.support.v4.media.a_2.v(subPackage, Settings.Secure.getString(settingsContext.getContentResolver(), "android_id"));
              }

              /**
               * 生成16进制的字符串结果
               */
                String dev = idSource.toString();
                String result = null;
                try {
                    // Each digest byte is masked with 0xFF to avoid sign extension, turned into
                    // uppercase hex and left-padded to two characters, giving 32 characters. For
                    // example, byte -1 becomes 0xFF, giving "FF", and byte 10 gives "A", padded to
                    // "0A".
                    MessageDigest digest = MessageDigest.getInstance("MD5");
                    digest.reset();
                    digest.update(dev.getBytes());
                    byte[] digestBytes = digest.digest();//得到16位的字节数组
                    StringBuilder hexBuilder = new StringBuilder();
                    for (byte value : digestBytes) {//对得到的字节数组遍历
                        String hex = Integer.toHexString(value & 0xFF).toUpperCase();
                        if (hex.length() == 1) {
                            hexBuilder.append("0");
                        }
                        hexBuilder.append(hex);
                        hexBuilder.append("");
                    }
                    result = hexBuilder.toString();

                } catch (NoSuchAlgorithmException e) {
                    // Every Java platform must provide MD5, so this should not happen; if it does,
                    // the whole call fails and nothing is saved.
                    throw new RuntimeException(e);
                }


                deviceInfo = new DeviceInfo();
                deviceInfo.deviceId = result;
                deviceInfo.flag = defaultFlag;
                // The API level at generation time is recorded and saved in the v3 file.
                deviceInfo.sdkVersion = android.os.Build.VERSION.SDK_INT;


            } else {
                // Over-long flags become "O" and empty ones "0", matching the v3 reader's default.
                if (hasLongFlag(cached)) {
                    cached.flag = "O";
                } else if (TextUtils.isEmpty(cached.flag)) {
                    cached.flag = "0";
                }
                deviceInfo = new DeviceInfo();
                deviceInfo.deviceId = cached.deviceId;
                deviceInfo.flag = cached.flag;
            }
        }

        //写入 libcuid_v3.so 文件
        if (needSave) {
            Context writeContext = appContext;
            // The JSON holds the ID, the flag (null becomes "0"), format 3 and the sdk value. Its
            // key names are the same Base64-decoded strings the v3 reader looks up.
            String jsonconfig =  null;
            try {
                String idKey = new String(CryptoUtils.decodeBase64("ZGV2aWNlaWQ=".getBytes()));
                String deviceIdValue = deviceInfo.deviceId;
                String flagKey = new String(CryptoUtils.decodeBase64("ZmxhZw==".getBytes()));
                String flagValue = deviceInfo.flag;
                if (flagValue == null)
                {
                    flagValue = "0";
                }
                String formatKey = new String(CryptoUtils.decodeBase64("dmVy".getBytes()));
                String sdkKey = new String(CryptoUtils.decodeBase64("c2Rr".getBytes()));
                jsonconfig = (new JSONObject()).put(idKey, deviceIdValue).put(flagKey, flagValue).put(formatKey, 3).put(sdkKey, deviceInfo.sdkVersion).toString();
            } catch (JSONException ignored) {
            }

            String encryptedConfig = null;
            if (!TextUtils.isEmpty(jsonconfig)) {
                encryptedConfig = "";
                try {
                    encryptedConfig = CryptoUtils.encodeBase64(CryptoUtils.encryptAes(DeviceInfo.KEY_1, DeviceInfo.KEY_2, jsonconfig.getBytes()), "utf-8");
                } catch (Exception ignored) {}
            }

            FileOutputStream fileoutputstream = null;
            try {
                // Mode 0 is Context.MODE_PRIVATE, replacing any existing file. Any exception here,
                // including a null encryptedConfig, is swallowed and leaves the ID unsaved, so the
                // next call resolves it again.
                fileoutputstream = writeContext.openFileOutput("libcuid_v3.so", 0);
                fileoutputstream.write(encryptedConfig.getBytes());
                fileoutputstream.flush();
            } catch (Exception e) {
                if (null != fileoutputstream) {
                    try {
                        fileoutputstream.close();
                    } catch (Exception ignored) {}
                }
            } finally {
                if (null != fileoutputstream) {
                    try {
                        fileoutputstream.close();
                    } catch (Exception ignored) {}
                }
            }}

        /**
         * 删除旧的 libcuid.so 文件
         */
        Context deleteContext = appContext;
        String oldCacheKey = CachedDeviceId.CACHE_KEY;
        // Deletion happens even when the v3 write failed, so an ID in the old file can be migrated
        // only once.
        File oldFile = new File(deleteContext.getFilesDir(), "libcuid.so");
        if (oldFile.exists()) {
            oldFile.delete();
        }
        return deviceInfo;
    }



    /**
     * True when the recorded flag length is 14 or more; the length is only set for format-2 flags,
     * so it is 0 otherwise.
     */
    private static boolean hasLongFlag(CachedDeviceId cacheBean) {
        return cacheBean.length >= 14;
    }

}
