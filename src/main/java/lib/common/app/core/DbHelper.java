/*
 * Singleton SQLiteOpenHelper on the application context that, when its file is first created,
 * makes hty_cqqx and seeds it with the three curves expanded from CURVES.
 */
package lib.common.app.core;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.garvivio.htz.calc.LRAppApplication;

/** The app's database: table hty_cqqx holds the strength curves. */
public class DbHelper extends SQLiteOpenHelper {

    private static final String STANDARD = "回弹法检测混凝土抗压强度技术规程";
    /**
     * Each row holds id, name, standard number, A, B, C, the pumped flag and the sfxz flag, in the
     * order onCreate reads them.
     */
    private static final Object[][] CURVES = {
        {1, "全国统一测强曲线", "JGJ/T 23-2011", 0.034488, 1.9400, -0.0173, 0, 0},
        {2, "全国统一测强曲线(泵送)", "JGJ/T 23-2011", 0.034488, 1.9400, -0.0173, 1, 0},
        {3, "全国统一测强曲线(2001)", "JGJ/T 23-2001", 0.025, 2.0108, -0.0358, 0, 1},
    };
    private static DbHelper instance;

    private DbHelper(Context context) {
        super(context, "hty.db", null, 1);
    }

    /**
     * synchronized so concurrent first calls build only one helper; LRAppApplication must already
     * exist.
     */
    public static synchronized DbHelper getInstance() {
        if (instance == null) {
            instance = new DbHelper(LRAppApplication.getInstance());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE hty_cqqx (id INTEGER PRIMARY KEY, qx_name TEXT, qxbh TEXT, bzmc TEXT,"
                + " bzbh TEXT, hgfc INTEGER, thxz INTEGER, csa REAL, csb REAL, csc REAL, csk REAL,"
                + " fcu_max INTEGER, fcu_min INTEGER, dm_max INTEGER, dm_min INTEGER, bsfs INTEGER,"
                + " sfxz INTEGER, qx_index INTEGER)");
        for (Object[] c : CURVES) {
            // The INSERT names no columns, so the values must follow the CREATE order. Every curve
            // gets K 1, strength bounds 10..60, depth bounds 0..6, and its id again as qx_index.
            db.execSQL("INSERT INTO hty_cqqx VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
                    new Object[] {c[0], c[1], "000", STANDARD, c[2], 1, 0, c[3], c[4], c[5], 1, 60, 10, 6, 0, c[6], c[7], c[0]});
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
