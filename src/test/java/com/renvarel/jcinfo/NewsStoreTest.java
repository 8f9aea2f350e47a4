/*
 * Tests of the data layer without the UI. NewsDalHelper keeps each section's list separately,
 * replaces a section's list when it is stored again, and reads it back in pages.
 * AppUtil.Decompress undoes gzip compression followed by Base64, which is how the service sends
 * news content.
 */
package com.renvarel.jcinfo;

import static org.junit.Assert.assertEquals;

import android.util.Base64;

import com.renvarel.jcinfo.dal.NewsDalHelper;
import com.renvarel.jcinfo.entity.News;
import com.renvarel.jcinfo.utility.AppUtil;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.GZIPOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NewsStoreTest {

	/**
	 * Builds news with ids from 'from' to 'to' inclusive and titles "title <id>"; no other field
	 * is set. For example, Items(1, 3) gives ids 1, 2 and 3.
	 */
	private static List<News> Items(int from, int to) {
		List<News> list = new ArrayList<News>();
		for (int id = from; id <= to; id++) {
			News news = new News();
			news.setId(String.valueOf(id));
			news.setTitle("title " + id);
			list.add(news);
		}
		return list;
	}

	@Test
	public void sectionListIsStoredAndReadByPage() {
		NewsDalHelper dal = new NewsDalHelper(RuntimeEnvironment.getApplication());
		dal.SynchronyData2DB(Items(1, 5), "海运新闻");
		// The 15 stored items fill page 1 with 10 rows and page 2 with the remaining 5.
		dal.SynchronyData2DB(Items(101, 115), "海运新闻");
		dal.SynchronyData2DB(Items(201, 203), "空运新闻");

		List<News> page1 = dal.GetNewsListByPage(1, 10, "海运新闻");
		List<News> page2 = dal.GetNewsListByPage(2, 10, "海运新闻");
		dal.Close();
		assertEquals(10, page1.size());
		// Rows are read back starting from the last item stored, so 115 comes first and 101 ends
		// page 2.
		assertEquals("115", page1.get(0).getId());
		assertEquals("title 115", page1.get(0).getTitle());
		// the second store replaced the first; the other section is kept apart
		assertEquals(5, page2.size());
		assertEquals("101", page2.get(4).getId());
	}

	@Test
	public void decompressUndoesTheServiceCompression() throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		GZIPOutputStream gzip = new GZIPOutputStream(bytes);
		gzip.write("第一段\n第二段".getBytes("UTF-8"));
		gzip.close();
		String compressed = Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT);

		assertEquals("第一段\n第二段", AppUtil.Decompress(compressed, true));
		// Input that is not gzip gives an empty string instead of throwing.
		assertEquals("", AppUtil.Decompress("not compressed", true));
	}
}
