/*
 * Stores 12 settings and 9 scores in one RMS record store, one 4-byte record per value. The
 * constructor opens or creates the store. It writes the defaults when the store has no records and
 * loads them otherwise. Records are found by ID: settings at IDs 1 to 12 and scores at 13 to 21.
 * This relies on the first addRecord calls on an empty store getting IDs 1, 2, 3 and so on in
 * order. Each method catches and ignores its own storage errors.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

public class SaveData {
    /** 游戏设置记录单元 */
    protected int[] settings = {0,0,0,0,0,0,0,0,0,1,1,1};
    /** 游戏得分记录单元 */
    protected int[] scores = {0,0,0,0,0,0,0,0,0};
    /** 记录库 */
    protected RecordStore recordStore = null;
    /** 迭代器 */
    protected RecordEnumeration recordEnum = null;

    public SaveData(String fileName) {
        try {
            // If opening fails, recordStore stays null and the default arrays stay in use.
            recordStore = RecordStore.openRecordStore(fileName, true);
            // keepUpdated is true. Only hasNextElement is used, to tell an empty store from one
            // that was already written.
            recordEnum = recordStore.enumerateRecords(null, null, true);
            if (!recordEnum.hasNextElement())
                writeDefaults();
            else
                load();
        } catch (Exception ex) {}
    }

    public int[] getSettings() {
        // Returns the field itself, not a copy, so changes made by the caller alter this object's
        // array.
        return settings;
    }

    public int[] getScores() {
        return scores;
    }

    /**
     * Appends each value as a big-endian int, settings first and then scores, so the IDs follow
     * the layout that saveAll and load expect. If an exception occurs, the remaining records are
     * not written.
     */
    private void writeDefaults() {
        try {
            for(int i = 0; i < settings.length; i++) {
                ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
                DataOutputStream dataStream = new DataOutputStream(byteStream);
                dataStream.writeInt(settings[i]);
                byte[] data = byteStream.toByteArray();
                recordStore.addRecord(data, 0, data.length);
                byteStream.close();
                dataStream.flush();
            }                
            for(int i = 0; i < scores.length; i++) {
                ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
                DataOutputStream dataStream = new DataOutputStream(byteStream);
                dataStream.writeInt(scores[i]);
                byte[] data = byteStream.toByteArray();
                recordStore.addRecord(data, 0, data.length);
                byteStream.close();
                dataStream.flush();
            }                
        } catch (Exception ex) {}
    }

    /** 存储所有设置和分数 */
    public void saveAll(int[] settings, int[] scores) {
        // Overwrites existing records with setRecord instead of adding new ones, so the store must
        // already hold every target ID. The score offset uses the length of the settings argument:
        // with 12 settings, scores[2] goes to record 1+2+12 = 15.
        try {
            for(int i = 0; i < settings.length; i++) {
                ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
                DataOutputStream dataStream = new DataOutputStream(byteStream);
                dataStream.writeInt(settings[i]);
                byte[] data = byteStream.toByteArray();
                recordStore.setRecord(1 + i, data, 0, data.length);
                byteStream.close();
                dataStream.flush();
            }
            for(int i = 0; i < scores.length; i++) {
                ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
                DataOutputStream dataStream = new DataOutputStream(byteStream);
                dataStream.writeInt(scores[i]);
                byte[] data = byteStream.toByteArray();
                recordStore.setRecord(1 + i + settings.length, data, 0, data.length);
                byteStream.close();
                dataStream.flush();
            }
        } catch (Exception ex) {}
    }

    /** 读取所有设置和分数 */
    public void load() {
        // Starts from the same defaults and replaces the fields only after the loops. If a read
        // throws partway, the values read so far are kept and the rest stay at their defaults.
        int[] localSettings = {0,0,0,0,0,0,0,0,0,1,1,1};
        int[] localScores = {0,0,0,0,0,0,0,0,0};
        try {
            for(int i = 0; i < localSettings.length; i++) {
                ByteArrayInputStream byteStream = new ByteArrayInputStream(
                    recordStore.getRecord(i+1));
                localSettings[i] = (new DataInputStream(byteStream)).readInt();
            }

            for(int i = 0; i < localScores.length; i++) {
                ByteArrayInputStream byteStream = new ByteArrayInputStream(
                    recordStore.getRecord(i+1+localSettings.length));
                localScores[i] = (new DataInputStream(byteStream)).readInt();
            }
        } catch (Exception ex) {}

        settings = localSettings;
        scores = localScores;
    }

    public void close() {
        try {
            // Must come after the last saveAll. Later calls on a closed store throw, and their
            // catch blocks swallow the error.
            recordStore.closeRecordStore();
        } catch (Exception ex) {}
    }
}
