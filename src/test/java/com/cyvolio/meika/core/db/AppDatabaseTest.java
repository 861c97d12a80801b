package com.cyvolio.meika.core.db;

import static org.junit.Assert.assertEquals;

import android.database.sqlite.SQLiteDatabase;

import com.cyvolio.meika.app.MeikaApplication;
import com.cyvolio.meika.core.db.green.DaoMaster;
import com.cyvolio.meika.core.db.green.StickerUsedHistory;
import com.cyvolio.meika.core.db.green.StickerUsedHistoryDao;

import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppDatabaseTest {

	@Test
	public void stickerUseIsReadBackAfterTheDatabaseIsReopened() {
		// AppDatabase's singleton outlives a test's data folder, so the test opens its own, as AppDatabase does.
		SQLiteDatabase first = new UpgradeHelper(null, MeikaApplication.getInstance(), "db.name.main", null).getWritableDatabase();
		StickerUsedHistoryDao dao = new DaoMaster(first).newSession().getStickerUsedHistoryDao();
		dao.insertOrReplace(new StickerUsedHistory(7L, "http://stickers.example/7.png", 7, "/sticker/7.png", 1, new Date(2000)));
		dao.insertOrReplace(new StickerUsedHistory(8L, "http://stickers.example/8.png", 8, "/sticker/8.png", 1, new Date(3000)));
		dao.insertOrReplace(new StickerUsedHistory(9L, "http://stickers.example/9.png", 9, "/sticker/9.png", 0, new Date(4000)));

		first.close();
		SQLiteDatabase db = new UpgradeHelper(null, MeikaApplication.getInstance(), "db.name.main", null).getWritableDatabase();
		StickerUsedHistoryDao reopened = new DaoMaster(db).newSession().getStickerUsedHistoryDao();
		// The query the sticker list makes: one type, newest first.
		List<StickerUsedHistory> list = reopened.queryBuilder().where(StickerUsedHistoryDao.Properties.Type.eq(1))
				.orderDesc(StickerUsedHistoryDao.Properties.Create_time).limit(12).list();

		assertEquals(2, list.size());
		assertEquals("/sticker/8.png", list.get(0).getPath());
		assertEquals(Integer.valueOf(7), list.get(1).getSticker_id());
		assertEquals(new Date(2000), list.get(1).getCreate_time());
	}
}
