/*
 * Keeps one random UUID for each Android user profile on the device and exposes only its SHA-256
 * hex digest through getUuid. initialize must run first. It reads an encrypted serial=hex file
 * from the app's own files. When the app has none, it reads the file from the files directory of
 * the first other installed package, outside com.android. and com.google., that holds a file with
 * the same name, and copies it into this app. A missing entry for the current user gets a fresh
 * UUID, and the map is written back. The map and the user serial live in static fields shared by
 * every caller.
 */
package com.amoad.amoadsdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;
import android.os.UserManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@SuppressLint("NewApi")
public class Config {

    /**
     * Hashed together with Build.MODEL to form the file name, so every app using this class on the
     * same device model looks for the same name.
     */
    private final static String HEAD = "amoadGames";
    private final static String PADDING = "00000000000000000000000000000000";

    private static Config   instance = new Config();
    /**
     * Serial of the user profile whose entry getUuid reads; it stays 0 before initialize, below
     * API 17, or when no UserManager is available.
     */
    private static long     userId = 0;
    /**
     * Maps a Long user serial to the plain UUID string decrypted from the file; it stays null
     * until initialize has run.
     */
    private static Map      uuids = null;

    private Config(){}

    private void createOrReadData(Activity activity){
        // Skips all file work once data is loaded and the profile has not changed since the last
        // load.
        if(uuids != null && getUserId(activity) == userId){
            return;
        }
        
        uuids = readHash(activity);
        if(uuids == null){
            uuids = new HashMap();
        }
        
        // Only an absent or empty entry gets a new UUID, so an identifier already stored for this
        // user is kept across launches.
        userId = getUserId(activity);
        String str = (String)uuids.get(userId);
        if(str == null || str.length() <= 0){
            String uuid = createUUID();
            userId = getUserId(activity);
            uuids.put(userId, uuid);
        }
        // The map is written even when nothing changed, so after initialization the file always
        // exists in this app's own files.
        writeFile(activity, uuids);
    }
    
    private String createUUID(){
        return UUID.randomUUID().toString();
    }

    /**
     * The flag also lists packages that were uninstalled while keeping their data; the result is
     * null when there is no PackageManager.
     */
    @SuppressWarnings("unchecked")
    private List getApplicationInfo(Activity activity){
        List installedAppList = null;
        PackageManager pm = activity.getPackageManager();
        if (pm != null) {
            installedAppList = pm.getInstalledApplications(PackageManager.GET_UNINSTALLED_PACKAGES);
        }
        return installedAppList;
    }

    /**
     * The SHA-1 of the prefix plus the model gives 40 lowercase hex characters, and .txt is
     * appended to them.
     */
    private String getFileName(){
        StringBuilder builder = new StringBuilder();
        builder.append(ConfigHashUtil.getHexToString(ConfigHashUtil.getHash(HEAD + Build.MODEL, ConfigHashUtilAlgorithm.HASH_1)));
        builder.append(".txt");
        return builder.toString();
    }

    /**
     * Returns the absolute path of the first file with this name under dataDir/files of a listed
     * package, in the order the PackageManager returns them, or null if none exists.
     */
    private String getFirstFilePath(Activity activity, String fileName){
        // find matches anywhere in the name, so any package name containing either fragment is
        // skipped.
        Pattern pattern = Pattern.compile("(com\\.android\\.|com\\.google\\.)");
        List list = getApplicationInfo(activity);
        if (list != null && list.size() > 0) {
            Iterator iterator = list.iterator();
            while(iterator.hasNext()){
                ApplicationInfo ai = (ApplicationInfo)iterator.next();
                Matcher match = pattern.matcher(ai.packageName);
                if(match.find() == false){
                    String path = ai.dataDir + "/files";
                    File file = new File(path, fileName);
                    if(file.exists()){
                        return file.getAbsolutePath();
                    }
                }
            }
        }
        return null;
    }

    private long getUserId(Activity activity){
        long userId  = 0;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1){
            UserManager um = (UserManager) activity.getSystemService(Context.USER_SERVICE);
            if(um != null){
                userId = um.getSerialNumberForUser(Process.myUserHandle());
            }
        }
        return userId;
    }
    
    /**
     * Needs initialize to have run. It hashes the current user's stored UUID with SHA-256 into 64
     * hex characters, so callers get the digest and not the UUID itself.
     */
    static String getUuid(){
        return ConfigHashUtil.getHexToString(ConfigHashUtil.getHash((String)uuids.get(userId), ConfigHashUtilAlgorithm.HASH_2));
    }

    static void initialize(Activity activity){
    	instance.createOrReadData(activity);
    }
    
    /**
     * True once any entry is loaded, whichever user it belongs to.
     */
    static boolean isSetUuid(){
    	return (uuids != null && !uuids.isEmpty());
    }

    /**
     * Parses lines of the form serial=hex and decrypts each value; a line that does not split into
     * exactly two parts is skipped. It returns null for a null stream or when no line parsed. If
     * an error occurs midway, the map holding the entries read so far is returned.
     */
    private Map readFile(FileInputStream fis){
        Map map = null;
        BufferedReader bufferedReader = null;
        if(fis != null){
            try {
                map = new HashMap();
                bufferedReader = new BufferedReader(new InputStreamReader(fis));
                String line = null;
                while ((line = bufferedReader.readLine()) != null) {
                    if (line.length() > 0) {
                        String[] array = line.split("=");
                        if (array.length == 2) {
                            // A value that fails to decrypt, or a key that is not a number, ends
                            // parsing through the catch below.
                            String str = new String(ConfigHashUtil.cipher(ConfigHashUtil.getBytesFromHex(array[1]), false), "UTF-8");
                            map.put(Long.valueOf(array[0]), str);
                        }
                    }
                }
                if (map.isEmpty()) {
                    map = null;
                }
            } catch (Throwable e) {
            } finally {
                try{if (bufferedReader != null) bufferedReader.close();}catch(Throwable e){}
            }
        }
        return map;
    }

    private Map readHash(Activity activity){
        Map map = null;
        if(activity != null){
            String fileName = getFileName();
            boolean needWriteFile = false;
            FileInputStream fileStream = null;
            try {
                // The app's own copy always takes priority over copies kept by other packages.
                if(activity.getFileStreamPath(fileName).exists()){
                    fileStream = activity.openFileInput(fileName);
                } else {
                    String priorityFilePath = getFirstFilePath(activity, fileName);
                    if(priorityFilePath != null){
                        fileStream = new FileInputStream(priorityFilePath);
                        needWriteFile = true;
                    }
                }
                map = readFile(fileStream);
            } catch (Throwable e) {
            } finally {
                if(fileStream != null){try{fileStream.close();}catch(Throwable e){}}
            }
            // A copy taken from another package is saved as this app's own only if it parsed, so
            // later reads stay local.
            if(needWriteFile && map != null){
                writeFile(activity, map);
            }
        }
        return map;
    }

    /**
     * Rewrites the whole file with one serial=hex line per entry, each value encrypted. Keys must
     * be Long and values String, and any error stops writing silently.
     */
    @SuppressWarnings("unchecked")
    private void writeFile(Activity activity, Map map){
        PrintWriter writer = null;
        try {
            // World-readable mode is what lets getFirstFilePath, running in another app, open this
            // file.
            writer = new PrintWriter(activity.openFileOutput(getFileName(), Context.MODE_WORLD_READABLE));
            Iterator iterator = map.keySet().iterator();
            while(iterator.hasNext()){
                long key = (long)iterator.next();
                String data = (String)map.get(key);
                String str = ConfigHashUtil.getHexToString(ConfigHashUtil.cipher(data.getBytes(), true));
                writer.printf("%d=%s\n", key, str);
            }
            writer.flush();
        } catch(Throwable e){
        } finally {
            if(writer != null){writer.close();}
        }
    }
}
