package app.audio;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import app.ads.RewardAdListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Copies a raw resource to dbDir/dbName the first time it is needed.
 */
public class DatabaseCopier {

    public Context context;
    public int rawResId;
    public String dbDir = "";
    public String dbName = "";

    // 构造函数，传入目录、数据库名称、上下文和raw资源ID
    public DatabaseCopier(String dirPath, String dbName, Context context, int rawDatabaseId) {
        this.context = context;
        this.rawResId = rawDatabaseId;
        this.dbDir = dirPath;
        this.dbName = dbName;
    }


    /**
     * The copy happens only when the target file is absent. The listener is notified after a
     * successful copy or when the file already exists. A copy that fails removes what it wrote,
     * so the next call copies again, and the error reaches the caller.
     */
    public SQLiteDatabase openDatabase(RewardAdListener rewardAdListener) throws IOException {
        //数据库所在目录
        File dirFile = new File(dbDir);
        SQLiteDatabase database = null;
        //判断文件夹是否存在
        if (!dirFile.exists()) {
            //如果不存在则创建文件夹
            dirFile.mkdirs();
        }
        //指定目录下的数据库文件
        File dbFile = new File(dirFile, dbName);
        Log.e("msg", "getSQLiteDatabase: " + dbDir);
        //判断数据库文件是否存在
        if (!dbFile.exists()) {
            //进到这里就证明没有 没有的话就创建一个
            Log.i("msg", "\u6ca1\u6709\u6587\u4ef6\uff0c\u5f00\u59cb\u521b\u5efa");
            dbFile.createNewFile();
            //把raw资源复制到文件
            Log.i("msg", "\u51c6\u5907\u5f00\u59cb\u8fdb\u884c\u6587\u4ef6\u7684\u590d\u5236");
            //获取文件的输入流
            try (InputStream inputStream = context.getResources().openRawResource(rawResId);
                 //new出指定路径文件的输出流
                 FileOutputStream fos = new FileOutputStream(dbFile)) {
                //使用字节数组读取 速度快一点
                byte[] bytes = new byte[1024];
                int temp = 0;
                Log.i("msg", "\u5f00\u59cb");
                //遍历读取
                while (true) {
                    // read returns -1 at end of stream. Otherwise only the first temp bytes of the
                    // buffer are valid, so only those are written.
                    temp = inputStream.read(bytes);
                    if (temp != -1) {
                        fos.write(bytes, 0, temp);
                    } else {
                        break;
                    }
                }
                Log.i("msg", "\u7ed3\u675f");
            } catch (Exception e) {
                Log.e("msg", "getSQLiteDatabase: " + e.toString());
                e.printStackTrace();
                dbFile.delete();
                throw e;
            }
        }
        //复制完成后通知监听
        if (rewardAdListener != null) {
            rewardAdListener.onRewardSuccessShow();
        }
        return database;
    }

}
