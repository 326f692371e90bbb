/*
 * Parses a news feed's XML through SAX into a list of PostData. The parser calls startElement,
 * characters and endElement in document order. startElement resets the shared text buffer and
 * takes image links from enclosure or thumbnail attributes, and characters appends text.
 * endElement files the buffered text into the post being built, according to the element name and
 * the feed name. When an element accepted by GlobalMethods.isEntryItemElement closes, the post
 * joins the list and a fresh one is started. getAllItems returns the list after parsing.
 */
package com.mivivio.nigerianews.handlers;

import android.content.Context;

import com.mivivio.nigerianews.Datatypes.PostData;
import com.mivivio.nigerianews.Global.GlobalMethods;
import com.mivivio.nigerianews.R;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ListHandlersTab 
{
	
	public static class RSSHandleriExelixeisGr extends DefaultHandler
	{

		@Override
		public void startDocument() throws SAXException 
		{
		}

		@Override
		public void endDocument() throws SAXException 
		{
		}

		
		/**
		 * Holds the text of the current element. It is appended to in characters and read in
		 * endElement.
		 */
		StringBuffer chars = new StringBuffer();
		private ArrayList<PostData> items = new ArrayList<PostData>();
		private String _name;
		private PostData currentPost;
		private String _sCategory;
		/**
		 * When _bStoreDescription is false, no big description is ever stored.
		 */
		boolean _bStoreDescription;
		private int _iDrawable;
		Context _con;
		
		
		/**
		 * name identifies the feed and picks feed-specific rules by comparison with string
		 * resources. A blank post is created here so that callbacks arriving before the first item
		 * have an object to write to.
		 */
		public RSSHandleriExelixeisGr(Context con, int tabIndex, String name, String sCategory, boolean bStoreDescription, int iDrawable)
		{
			_name = name;
			_sCategory = sCategory;
			_bStoreDescription = bStoreDescription;
			_iDrawable = iDrawable;
			_con = con;
			currentPost = new PostData(null, null, null, null , null , null, _iDrawable);
		}

		
		/** Gets be called on opening tags like: <tag> Can provide attribute(s),
		 * when xml was like: <tag attribute="attributeValue">
		 */
		@Override
		public void startElement(String uri, String localName, String qName,
				Attributes atts)
		{
			// Each opening tag starts a new buffer, so endElement reads the text gathered since
			// the most recent opening tag.
			chars = new StringBuffer();
			
			  if( localName.equalsIgnoreCase( "enclosure" ))
			  {
		        // Only JPEG enclosures are taken. Spaces in the URL become %20. A later enclosure
		        // or thumbnail in the same item overwrites the image.
		        if("image/jpeg".equals(atts.getValue("type")))
		        {
		        	currentPost.setImg(atts.getValue("url").replace(" ", "%20"));
		        }
			  }
			else if(localName.equalsIgnoreCase("thumbnail"))
			{
				// A thumbnail without a url attribute is skipped, so replace() is never called on
				// null.
				if (atts.getValue("url")!=null) 
				{
					currentPost.setImg(atts.getValue("url").replace(" ", "%20"));
				}
			}

		}

		/** Gets be called on closing tags like: </tag> */
		@Override
		public void endElement(String uri, String localName, String qName)
				throws SAXException 
				{
			
			
					// Every closing tag goes through GlobalMethods.setTitleLink before the
					// branches below, whatever the element is.
					GlobalMethods.setTitleLink(currentPost, localName, chars);
					
					
					// For summary or description elements, the text is kept as the big description
					// if storing is on. For the listed feeds, an image link is also pulled out of
					// the description HTML.
					if (GlobalMethods.isDescriptionSummaryElement(localName)) 
					{
						if(_bStoreDescription)
							currentPost.setDescBig(chars.toString());
					
						if(_name.equalsIgnoreCase(_con.getResources().getString(R.string.sDialyTimes)) 
								|| _name.equalsIgnoreCase(_con.getResources().getString(R.string.sDialyTimes))
								|| _name.equalsIgnoreCase(_con.getResources().getString(R.string.sPeoplesDaily))
								|| _name.equalsIgnoreCase(_con.getResources().getString(R.string.sNigeriaTribune))
								|| _name.equalsIgnoreCase(_con.getResources().getString(R.string.sSaharaReporters))
								|| _name.equalsIgnoreCase(_con.getResources().getString(R.string.sGoal))
								|| _name.equalsIgnoreCase(_con.getString(R.string.sNigeriaBulletin)))
						{
							// This only runs when no attribute has supplied an image already. The
							// "src=" marker and the 5 and 4 arguments are interpreted inside
							// GlobalMethods.setTheImgLink.
							if(currentPost.getImg()==null)
								GlobalMethods.setTheImgLink(currentPost, chars.toString(), "src=", 5 , 4);
						}
						else if(_name.equalsIgnoreCase(_con.getString(R.string.sGoogleNews)))
						{
							String sDesc = chars.toString();
							
							int iStart = sDesc.indexOf("img src=");
					
							if(iStart!=-1)
							{
								int iEnd =  sDesc.indexOf("alt=", iStart);
								
								if(iEnd!=-1)
								{
									try {
										currentPost.setImg("http://" + sDesc.substring(iStart+11, iEnd-2));
									} catch (Exception e) {
									}
								}
							}
								
						}
					}
					else if (localName.equalsIgnoreCase("pubDate"))
					{
						// One of two GlobalMethods date parsers is chosen, depending on whether
						// this is the sGoogleNews feed.
						if(_name.equalsIgnoreCase(_con.getString(R.string.sGoogleNews)))
						{
							currentPost.setDate(GlobalMethods.getFullDateNooz(chars.toString()));
						}
						else
							currentPost.setDate(GlobalMethods.getFullDateGazzetta(chars.toString()));
					} 
					else if ((GlobalMethods.isCategoryElement(localName))) 
					{
						// The category is stored as feed name, colon, category text. For example,
						// name X and text Sport give X:Sport. A later category element in the same
						// item replaces it.
						currentPost.setCategory(_name + ":" + chars.toString());
					}
					else if (localName.equalsIgnoreCase("content"))
					{
						// content text is kept only for the sMasterWeb feed, and only when
						// descriptions are stored.
						if(_bStoreDescription)
						{
							if(_name.equals(_con.getString(R.string.sMasterWeb)))
							{
								currentPost.setDescBig(chars.toString());
							}
							
						}
					}
					else if (localName.equalsIgnoreCase("encoded"))
					{
						String sDesc = chars.toString();
						
						// An image is extracted from the encoded text only if none is set yet. The
						// text becomes the big description when none exists. For the listed feeds
						// it also replaces an earlier one, such as one from a summary element.
						if(currentPost.getImg()==null )
							GlobalMethods.setTheImgLink(currentPost, sDesc, "src=", 5 , 4);
						
						if(_bStoreDescription && currentPost.getDescBig()==null)
						{
							currentPost.setDescBig(sDesc);
						}
						else if(_bStoreDescription && (_name.equalsIgnoreCase(_con.getString(R.string.sTheNation))
								|| _name.equalsIgnoreCase(_con.getString(R.string.sDailyIndependent)) 
								|| _name.equalsIgnoreCase(_con.getString(R.string.sOsunDefender)) 
								|| _name.equalsIgnoreCase(_con.getString(R.string.sInformationNigeria)) 
								|| _name.equalsIgnoreCase(_con.getString(R.string.sTheTide)) 
								|| _name.equalsIgnoreCase(_con.getString(R.string.sRoyalTimes)) 
								|| _name.equalsIgnoreCase(_con.getString(R.string.sBusinessDay))
								|| _name.equalsIgnoreCase(_con.getString(R.string.sDesertHerald))
								|| _name.equalsIgnoreCase(_con.getString(R.string.sTheSun))
								))
						{	
							currentPost.setDescBig(sDesc);
						}
							
						
					}
					else if ((GlobalMethods.isEntryItemElement(localName))) 
					{
						// Posts without a category element fall back to the feed name plus the
						// category passed to the constructor.
						if(currentPost.getCategory() == null)
							currentPost.setCategory(_name + ":" + _sCategory);
						
						// The size check runs before adding, so the list stops growing at 81
						// posts. Posts after that are still parsed but not added.
						if(items.size()<=80)
						{
							items.add(currentPost);
						}
						// A new PostData with the same drawable starts the next item, so each list
						// entry is a separate object.
						currentPost = new PostData(null, null, null, null , null , null, _iDrawable);
					}

				}

		/** Gets be called on the following structure: <tag>characters</tag> */
		@Override
		public void characters(char ch[], int start, int length) {
			// Text is appended rather than assigned because SAX may split one element's text over
			// several calls.
			chars.append(new String(ch, start, length));
		}
		

		/**
		 * Returns the handler's own list rather than a copy. Read it once parsing has finished.
		 */
		public ArrayList<PostData> getAllItems() {
			return items;
		}

	}
	
}
