/*
 * Reads contacts through the Android contacts provider. One method returns every phone row as a
 * ContactPhone; the other reads the name and number from a single contact URI, such as one
 * returned by a contact picker. Both need the contacts read permission to be granted.
 */
package app.ads;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import com.drarodex.kqhdt.inp.bean.ContactPhone;

import java.util.ArrayList;
import java.util.List;

public class ContactUtil {

    /**
     * 获取本地联系人及手机号。0：手机号，1：联系人，2：图片
     *
     * @param context
     */
    public static List<ContactPhone> getContacts(Context context) {

        // A contact with several numbers produces one entry per number, because the query runs
        // over phone rows.
        List<ContactPhone> list = new ArrayList<>();
        ContentResolver resolver = context.getContentResolver();
        // uri参考官方文档
        Uri uri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
        //查询指定的字段
        String[] projection = new String[]{
                ContactsContract.CommonDataKinds.Phone.NUMBER,
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.PHOTO_URI
        };
        @SuppressLint("Recycle") Cursor cursor = resolver.query(uri, projection, null, null, null);
        // Returns null when the resolver gives no cursor, and an empty list when it gives a cursor
        // with no rows.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // 获取联系人电话
                String phone = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                // 获取联系人名字
                String name = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                // 获取联系人图片
                String photo_uri = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.Photo.PHOTO_URI));
                list.add(new ContactPhone(phone,name,photo_uri));
            }

            cursor.close();
            return list;
        }
        return null;
    }

    /**
     * 通过联系人的uri获取联系人信息
     *
     * @param data
     */
    public static String[] getContactByUri(Context context, Uri data) {

        // Without a matching row, the array is returned with both slots null; callers have to
        // check for both a null result and null elements.
        String[] contact = new String[2];
        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = resolver.query(data, null, null, null, null);
        // A null cursor gives a null result rather than an empty array.
        if (cursor == null) {
            return null;
        }else {
            // 查询联系人数据
            if (cursor.moveToFirst()) {
                // 获取联系人姓名和手机号
                String name = cursor.getString(cursor.getColumnIndex(ContactsContract.Data.DISPLAY_NAME));
                String phoneNumber = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));

                // Slot 0 holds the display name and slot 1 holds the phone number.
                contact[0] = name;
                contact[1] = phoneNumber;
            }
            cursor.close();
        }
        return contact;
    }
}
