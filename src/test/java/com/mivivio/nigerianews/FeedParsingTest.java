/*
 * Feeds RSS text straight to the app's SAX handler, without the network, and checks the items it
 * builds: where a post's image comes from, how pubDate is reformatted, the category each post gets
 * and how many items are kept. rss() declares the content and media namespaces, and parse uses a
 * namespace-aware reader, so content:encoded and media:thumbnail reach the handler with their
 * namespaces. post wraps extra markup in an item that has only a title.
 */
package com.mivivio.nigerianews;

import static com.mivivio.nigerianews.AppTestSupport.item;
import static com.mivivio.nigerianews.AppTestSupport.rss;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.mivivio.nigerianews.Datatypes.PostData;
import com.mivivio.nigerianews.handlers.ListHandlersTab.RSSHandleriExelixeisGr;

import java.io.StringReader;
import java.util.List;
import java.util.TimeZone;

import javax.xml.parsers.SAXParserFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/** The feed handler's rules (ListHandlersTab with GlobalMethods): images, dates, categories, the item cap. */
@RunWith(RobolectricTestRunner.class)
public class FeedParsingTest
{
	/** Parses xml as the readers do (namespace-aware SAX) for the site named site. */
	static List<PostData> parse(String site, String xml) throws Exception
	{
		SAXParserFactory spf = SAXParserFactory.newInstance();
		spf.setNamespaceAware(true);
		XMLReader reader = spf.newSAXParser().getXMLReader();
		// The site name picks the image rules; HomePage becomes the category of posts that carry
		// none.
		RSSHandleriExelixeisGr handler = new RSSHandleriExelixeisGr(RuntimeEnvironment.getApplication(), 0, site, "HomePage", true, R.drawable.vanguardlogo);
		reader.setContentHandler(handler);
		reader.parse(new InputSource(new StringReader(xml)));
		return handler.getAllItems();
	}

	static String post(String inner)
	{
		return "<item><title>t</title>" + inner + "</item>";
	}

	@Test
	public void imageComesFromEnclosureThumbnailOrMarkup() throws Exception
	{
		String encoded = "<content:encoded><![CDATA[<p><img src=\"http://x.ng/in body.jpg\"/></p>]]></content:encoded>";
		String described = "<description><![CDATA[<img src=\"http://x.ng/desc.png\" alt=\"\"/>]]></description>";
		List<PostData> items = parse("Vanguard", rss(
				post("<enclosure url=\"http://x.ng/a b.jpg\" type=\"image/jpeg\"/>" + encoded),
				post("<enclosure url=\"http://x.ng/talk.mp3\" type=\"audio/mpeg\"/>"),
				post("<media:thumbnail url=\"http://x.ng/thumb.jpg\"/>"),
				post(encoded),
				post(described),
				post("<enclosure url=\"http://x.ng/untyped.jpg\"/>")));
		// An image enclosure wins over the body's markup, and the space in its URL comes out as
		// %20.
		assertEquals("http://x.ng/a%20b.jpg", items.get(0).getImg());
		// An audio enclosure gives no image. For Vanguard, a description image or an enclosure
		// without a type gives none either, while content:encoded and media:thumbnail do.
		assertNull(items.get(1).getImg());
		assertEquals("http://x.ng/thumb.jpg", items.get(2).getImg());
		assertEquals("http://x.ng/in%20body.jpg", items.get(3).getImg());
		assertNull(items.get(4).getImg());
		assertNull(items.get(5).getImg());

		// some sites take it from the description; Google News from its own "img src=" form
		assertEquals("http://x.ng/desc.png", parse("Daily Times", rss(post(described))).get(0).getImg());
		// Google News's protocol-relative src gets http: in front.
		assertEquals("http://nt.x.ng/n.jpg", parse("Google News",
				rss(post("<description><![CDATA[<img src=\"//nt.x.ng/n.jpg\" alt=\"\">]]></description>"))).get(0).getImg());
	}

	@Test
	public void datesInBothFormatsAndGoogleNewsFromGmtPlusOne() throws Exception
	{
		TimeZone zone = TimeZone.getDefault();
		// GMT is set as the default zone so the expected times do not depend on the machine; the
		// finally block restores the old zone.
		TimeZone.setDefault(TimeZone.getTimeZone("GMT"));
		try
		{
			List<PostData> items = parse("Vanguard", rss(
					post("<pubDate>Tue, 14 May 2024 09:20:00 +0100</pubDate>"),
					post("<pubDate>2024-05-12 15:10:00</pubDate>"),
					post("<pubDate>yesterday</pubDate>")));
			// The RFC 822 form and the yyyy-MM-dd HH:mm:ss form both come out as weekday, day,
			// month and HH:mm, and unparseable text is kept as it is. Under GMT, 09:20 +0100 stays
			// 09:20, while Google News's 10:00 GMT shows an hour earlier, at 09:00.
			assertEquals("Tuesday,14 May 09:20", items.get(0).getDate());
			assertEquals("Sunday,12 May 15:10", items.get(1).getDate());
			assertEquals("yesterday", items.get(2).getDate());
			assertEquals("Tuesday,14 May 09:00", parse("Google News", rss(post("<pubDate>Tue, 14 May 2024 10:00:00 GMT</pubDate>"))).get(0).getDate());
		}
		finally
		{
			TimeZone.setDefault(zone);
		}
	}

	@Test
	public void categoriesArePrefixedAndTheListStopsAt81() throws Exception
	{
		// 90 posts: the even ones have a link and the Politics category, the odd ones are bare.
		// Only the first 81, n0 to n80, are kept.
		String[] posts = new String[90];
		for (int i = 0; i < posts.length; i++)
			posts[i] = i % 2 == 0 ? item("n" + i, "http://x.ng/" + i, "Politics") : "<item><title>n" + i + "</title></item>";
		List<PostData> items = parse("Vanguard", rss(posts));
		assertEquals(81, items.size());
		assertEquals("n80", items.get(80).getTitle());
		assertEquals("http://x.ng/0", items.get(0).getLink());
		// The category is written as site:category, or site:HomePage for a post without one.
		assertEquals("Vanguard:Politics", items.get(0).getCategory());
		assertEquals("Vanguard:HomePage", items.get(1).getCategory());
	}
}
