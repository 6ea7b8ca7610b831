/*
 * Holds one custom holiday's settings (names, music, type, and a day, month and year) and stores
 * them as attributes of a single jieri element in an XML file. saveToXml writes that element, and
 * loadFromXml reads the same attribute names back. The one-argument constructor pairs with
 * loadFromXml, which needs filePath set; the three-argument constructor leaves filePath null. Two
 * static date tables, ending in 2099, are built once at class load.
 */
package lunar;

import com.ixnelor.android.gzdsq.rili.CustomJieriModel;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public final class JieriConfig {
	/**
	 * shortName, name and music are written and read as the shortname, name and music attributes;
	 * loadFromXml sets each to an empty string when its attribute is missing.
	 */
	public String shortName;
	public String music;
	public String name;
	/**
	 * Path read by loadFromXml. Only the one-argument constructor sets it, and saveToXml takes its
	 * own path and leaves this field unchanged.
	 */
	public String filePath;
	/**
	 * day, month and year are stored as given with no range check; both constructors default them
	 * to 1, 1 and 2023.
	 */
	public int day;
	public int month;
	public int year;
	/**
	 * Saved by its enum constant name and read back with valueOf, so renaming a constant breaks
	 * files that were already written.
	 */
	public CustomJieriModel.JieriType type;
	/**
	 * Holds one Date per Gregorian year from 2000 through 2099, in ascending order with no gaps,
	 * so index i belongs to year 2000 + i. For example, index 24 is 2024-02-10. The list holds
	 * java.util.Date values.
	 */
	public static final ArrayList<Date> springFestivalDates;
    /**
     * Holds 83 Dates from 2019-09-01 to 2099-03-23 in ascending order. Neighbouring entries are
     * about 354 days apart, so each falls about 11 days earlier in the Gregorian year than the one
     * before, and 2041 and 2073 each hold two entries. Unlike springFestivalDates, an index cannot
     * be worked out from the year: index 22 is 2041-01-04 and index 23 is 2041-12-24.
     */
    public static final ArrayList<Date> lunarFestivalDates;
	
	static {
        // SimpleDateFormat parses each string as midnight in the default time zone at class load,
        // so comparisons with these Dates depend on that zone.
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        springFestivalDates = new ArrayList<Date>();
        lunarFestivalDates = new ArrayList<Date>();
        // All 183 parses share one try, so one bad string would leave both lists cut off at that
        // point, with only a printed stack trace.
        try {
            // Every entry in this table falls between 21 January (2061, 2099) and 19 February
            // (2015, 2034, 2053, 2072).
            springFestivalDates.add(format.parse("2000-02-05"));
            springFestivalDates.add(format.parse("2001-01-24"));
            springFestivalDates.add(format.parse("2002-02-12"));
            springFestivalDates.add(format.parse("2003-02-01"));
            springFestivalDates.add(format.parse("2004-01-22"));
            springFestivalDates.add(format.parse("2005-02-09"));
            springFestivalDates.add(format.parse("2006-01-29"));
            springFestivalDates.add(format.parse("2007-02-18"));
            springFestivalDates.add(format.parse("2008-02-07"));
            springFestivalDates.add(format.parse("2009-01-26"));
            springFestivalDates.add(format.parse("2010-02-14"));
            springFestivalDates.add(format.parse("2011-02-03"));
            springFestivalDates.add(format.parse("2012-01-23"));
            springFestivalDates.add(format.parse("2013-02-10"));
            springFestivalDates.add(format.parse("2014-01-31"));
            springFestivalDates.add(format.parse("2015-02-19"));
            springFestivalDates.add(format.parse("2016-02-08"));
            springFestivalDates.add(format.parse("2017-01-28"));
            springFestivalDates.add(format.parse("2018-02-16"));
            springFestivalDates.add(format.parse("2019-02-05"));
            springFestivalDates.add(format.parse("2020-01-25"));
            springFestivalDates.add(format.parse("2021-02-12"));
            springFestivalDates.add(format.parse("2022-02-01"));
            springFestivalDates.add(format.parse("2023-01-22"));
            springFestivalDates.add(format.parse("2024-02-10"));
            springFestivalDates.add(format.parse("2025-01-29"));
            springFestivalDates.add(format.parse("2026-02-17"));
            springFestivalDates.add(format.parse("2027-02-06"));
            springFestivalDates.add(format.parse("2028-01-26"));
            springFestivalDates.add(format.parse("2029-02-13"));
            springFestivalDates.add(format.parse("2030-02-03"));
            springFestivalDates.add(format.parse("2031-01-23"));
            springFestivalDates.add(format.parse("2032-02-11"));
            springFestivalDates.add(format.parse("2033-01-31"));
            springFestivalDates.add(format.parse("2034-02-19"));
            springFestivalDates.add(format.parse("2035-02-08"));
            springFestivalDates.add(format.parse("2036-01-28"));
            springFestivalDates.add(format.parse("2037-02-15"));
            springFestivalDates.add(format.parse("2038-02-04"));
            springFestivalDates.add(format.parse("2039-01-24"));
            springFestivalDates.add(format.parse("2040-02-12"));
            springFestivalDates.add(format.parse("2041-02-01"));
            springFestivalDates.add(format.parse("2042-01-22"));
            springFestivalDates.add(format.parse("2043-02-10"));
            springFestivalDates.add(format.parse("2044-01-30"));
            springFestivalDates.add(format.parse("2045-02-17"));
            springFestivalDates.add(format.parse("2046-02-06"));
            springFestivalDates.add(format.parse("2047-01-26"));
            springFestivalDates.add(format.parse("2048-02-14"));
            springFestivalDates.add(format.parse("2049-02-02"));
            springFestivalDates.add(format.parse("2050-01-23"));
            springFestivalDates.add(format.parse("2051-02-11"));
            springFestivalDates.add(format.parse("2052-02-01"));
            springFestivalDates.add(format.parse("2053-02-19"));
            springFestivalDates.add(format.parse("2054-02-08"));
            springFestivalDates.add(format.parse("2055-01-28"));
            springFestivalDates.add(format.parse("2056-02-15"));
            springFestivalDates.add(format.parse("2057-02-04"));
            springFestivalDates.add(format.parse("2058-01-24"));
            springFestivalDates.add(format.parse("2059-02-12"));
            springFestivalDates.add(format.parse("2060-02-02"));
            springFestivalDates.add(format.parse("2061-01-21"));
            springFestivalDates.add(format.parse("2062-02-09"));
            springFestivalDates.add(format.parse("2063-01-29"));
            springFestivalDates.add(format.parse("2064-02-17"));
            springFestivalDates.add(format.parse("2065-02-05"));
            springFestivalDates.add(format.parse("2066-01-26"));
            springFestivalDates.add(format.parse("2067-02-14"));
            springFestivalDates.add(format.parse("2068-02-03"));
            springFestivalDates.add(format.parse("2069-01-23"));
            springFestivalDates.add(format.parse("2070-02-11"));
            springFestivalDates.add(format.parse("2071-01-31"));
            springFestivalDates.add(format.parse("2072-02-19"));
            springFestivalDates.add(format.parse("2073-02-07"));
            springFestivalDates.add(format.parse("2074-01-27"));
            springFestivalDates.add(format.parse("2075-02-15"));
            springFestivalDates.add(format.parse("2076-02-05"));
            springFestivalDates.add(format.parse("2077-01-24"));
            springFestivalDates.add(format.parse("2078-02-12"));
            springFestivalDates.add(format.parse("2079-02-02"));
            springFestivalDates.add(format.parse("2080-01-22"));
            springFestivalDates.add(format.parse("2081-02-09"));
            springFestivalDates.add(format.parse("2082-01-29"));
            springFestivalDates.add(format.parse("2083-02-17"));
            springFestivalDates.add(format.parse("2084-02-06"));
            springFestivalDates.add(format.parse("2085-01-26"));
            springFestivalDates.add(format.parse("2086-02-14"));
            springFestivalDates.add(format.parse("2087-02-03"));
            springFestivalDates.add(format.parse("2088-01-24"));
            springFestivalDates.add(format.parse("2089-02-10"));
            springFestivalDates.add(format.parse("2090-01-30"));
            springFestivalDates.add(format.parse("2091-02-18"));
            springFestivalDates.add(format.parse("2092-02-07"));
            springFestivalDates.add(format.parse("2093-01-27"));
            springFestivalDates.add(format.parse("2094-02-15"));
            springFestivalDates.add(format.parse("2095-02-05"));
            springFestivalDates.add(format.parse("2096-01-25"));
            springFestivalDates.add(format.parse("2097-02-12"));
            springFestivalDates.add(format.parse("2098-02-01"));
            springFestivalDates.add(format.parse("2099-01-21"));
            // This is the first entry. Nothing is listed for 2000 to 2018, so this table covers a
            // shorter span than the one above.
            lunarFestivalDates.add(format.parse("2019-09-01"));
            lunarFestivalDates.add(format.parse("2020-08-20"));
            lunarFestivalDates.add(format.parse("2021-08-10"));
            lunarFestivalDates.add(format.parse("2022-07-30"));
            lunarFestivalDates.add(format.parse("2023-07-19"));
            lunarFestivalDates.add(format.parse("2024-07-08"));
            lunarFestivalDates.add(format.parse("2025-06-27"));
            lunarFestivalDates.add(format.parse("2026-06-17"));
            lunarFestivalDates.add(format.parse("2027-06-06"));
            lunarFestivalDates.add(format.parse("2028-05-25"));
            lunarFestivalDates.add(format.parse("2029-05-15"));
            lunarFestivalDates.add(format.parse("2030-05-04"));
            lunarFestivalDates.add(format.parse("2031-04-23"));
            lunarFestivalDates.add(format.parse("2032-04-12"));
            lunarFestivalDates.add(format.parse("2033-04-01"));
            lunarFestivalDates.add(format.parse("2034-03-21"));
            lunarFestivalDates.add(format.parse("2035-03-11"));
            lunarFestivalDates.add(format.parse("2036-02-28"));
            lunarFestivalDates.add(format.parse("2037-02-17"));
            lunarFestivalDates.add(format.parse("2038-02-06"));
            lunarFestivalDates.add(format.parse("2039-01-26"));
            lunarFestivalDates.add(format.parse("2040-01-16"));
            lunarFestivalDates.add(format.parse("2041-01-04"));
            // This is the second entry in 2041, 354 days after the one above; the date has drifted
            // back through the whole year.
            lunarFestivalDates.add(format.parse("2041-12-24"));
            lunarFestivalDates.add(format.parse("2042-12-14"));
            lunarFestivalDates.add(format.parse("2043-12-03"));
            lunarFestivalDates.add(format.parse("2044-11-22"));
            lunarFestivalDates.add(format.parse("2045-11-11"));
            lunarFestivalDates.add(format.parse("2046-10-31"));
            lunarFestivalDates.add(format.parse("2047-10-21"));
            lunarFestivalDates.add(format.parse("2048-10-09"));
            lunarFestivalDates.add(format.parse("2049-09-28"));
            lunarFestivalDates.add(format.parse("2050-09-18"));
            lunarFestivalDates.add(format.parse("2051-09-07"));
            lunarFestivalDates.add(format.parse("2052-08-26"));
            lunarFestivalDates.add(format.parse("2053-08-16"));
            lunarFestivalDates.add(format.parse("2054-08-05"));
            lunarFestivalDates.add(format.parse("2055-07-26"));
            lunarFestivalDates.add(format.parse("2056-07-14"));
            lunarFestivalDates.add(format.parse("2057-07-03"));
            lunarFestivalDates.add(format.parse("2058-06-23"));
            lunarFestivalDates.add(format.parse("2059-06-12"));
            lunarFestivalDates.add(format.parse("2060-05-31"));
            lunarFestivalDates.add(format.parse("2061-05-21"));
            lunarFestivalDates.add(format.parse("2062-05-10"));
            lunarFestivalDates.add(format.parse("2063-04-29"));
            lunarFestivalDates.add(format.parse("2064-04-18"));
            lunarFestivalDates.add(format.parse("2065-04-07"));
            lunarFestivalDates.add(format.parse("2066-03-28"));
            lunarFestivalDates.add(format.parse("2067-03-17"));
            lunarFestivalDates.add(format.parse("2068-03-05"));
            lunarFestivalDates.add(format.parse("2069-02-23"));
            lunarFestivalDates.add(format.parse("2070-02-12"));
            lunarFestivalDates.add(format.parse("2071-02-01"));
            lunarFestivalDates.add(format.parse("2072-01-22"));
            lunarFestivalDates.add(format.parse("2073-01-10"));
            // 2073 also gets two entries, 2073-01-10 and 2073-12-31, which are 355 days apart.
            lunarFestivalDates.add(format.parse("2073-12-31"));
            lunarFestivalDates.add(format.parse("2074-12-20"));
            lunarFestivalDates.add(format.parse("2075-12-09"));
            lunarFestivalDates.add(format.parse("2076-11-28"));
            lunarFestivalDates.add(format.parse("2077-11-17"));
            lunarFestivalDates.add(format.parse("2078-11-06"));
            lunarFestivalDates.add(format.parse("2079-10-27"));
            lunarFestivalDates.add(format.parse("2080-10-15"));
            lunarFestivalDates.add(format.parse("2081-10-04"));
            lunarFestivalDates.add(format.parse("2082-09-24"));
            lunarFestivalDates.add(format.parse("2083-09-13"));
            lunarFestivalDates.add(format.parse("2084-09-02"));
            lunarFestivalDates.add(format.parse("2085-08-22"));
            lunarFestivalDates.add(format.parse("2086-08-11"));
            lunarFestivalDates.add(format.parse("2087-08-01"));
            lunarFestivalDates.add(format.parse("2088-07-20"));
            lunarFestivalDates.add(format.parse("2089-07-09"));
            lunarFestivalDates.add(format.parse("2090-06-29"));
            lunarFestivalDates.add(format.parse("2091-06-18"));
            lunarFestivalDates.add(format.parse("2092-06-06"));
            lunarFestivalDates.add(format.parse("2093-05-27"));
            lunarFestivalDates.add(format.parse("2094-05-16"));
            lunarFestivalDates.add(format.parse("2095-05-06"));
            lunarFestivalDates.add(format.parse("2096-04-24"));
            lunarFestivalDates.add(format.parse("2097-04-13"));
            lunarFestivalDates.add(format.parse("2098-04-03"));
            // This is the last entry. Because 2041 and 2073 hold two each, the 81 years from 2019
            // give 83 entries.
            lunarFestivalDates.add(format.parse("2099-03-23"));
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
	
	/**
	 * Builds an in-memory holiday with the given music, name and short name and the DEFAULT type.
	 * filePath stays null, so this instance can be saved with saveToXml but not loaded with
	 * loadFromXml.
	 */
	public JieriConfig(String music, String name, String shortName){
		this.day = 1;
		this.month = 1;
		this.year = 2023;
		this.type = CustomJieriModel.JieriType.DEFAULT;
		this.music = music;
		this.name = name;
		this.shortName = shortName;
	}
	
	/**
	 * Replaces every field except filePath with the root element's attributes. The stream is
	 * closed as soon as parsing ends, before any attribute is read.
	 */
	public final void loadFromXml() throws IOException, ParserConfigurationException, SAXException{
		File file = new File(filePath);
		InputStream is = new FileInputStream(file);
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		//禁止DOCTYPE，防止外部实体
		try {
			// With DOCTYPE declarations refused, a file containing one fails to parse. A parser
			// without this feature throws ParserConfigurationException, which is ignored so that
			// loading still works.
			factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		} catch (ParserConfigurationException e) {
			//解析器不支持此特性
		}
		Document document;
		try {
			document = factory.newDocumentBuilder().parse(new InputSource(is));
		} finally {
			is.close();
		}
        // Only the root element is read; its tag name is not checked and child nodes are ignored.
        Element node = document.getDocumentElement();
        this.name = node.getAttribute("name");
        this.shortName = node.getAttribute("shortname");
        this.music = node.getAttribute("music");
        // Fields are assigned in order, so a bad value stops the load partway. A missing or
        // unknown type throws IllegalArgumentException after name, shortName and music are already
        // replaced. A missing or non-numeric day, month or year throws NumberFormatException.
        this.type = CustomJieriModel.JieriType.valueOf(node.getAttribute("type"));
        this.day = Integer.valueOf(node.getAttribute("day"));
        this.month = Integer.valueOf(node.getAttribute("month"));
        this.year = Integer.valueOf(node.getAttribute("year"));
	}
	
	/**
	 * Writes the fields to the given path, creating or truncating the file. The filePath field is
	 * neither used nor changed, so saving back to it requires passing filePath in.
	 */
	public final void saveToXml(String filePath) throws IOException, ParserConfigurationException, TransformerException {
        Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
        // The root element is named jieri and carries all seven attributes. day, month and year
        // are written as decimal text for loadFromXml's Integer.valueOf.
        Element calendarElement = document.createElement("jieri");
		calendarElement.setAttribute("name", this.name);
		calendarElement.setAttribute("shortname", this.shortName);
		calendarElement.setAttribute("music", this.music);
		calendarElement.setAttribute("type", this.type.name());
		calendarElement.setAttribute("day", String.valueOf(this.day));
		calendarElement.setAttribute("month", String.valueOf(this.month));
		calendarElement.setAttribute("year", String.valueOf(this.year));
		document.appendChild(calendarElement);
        OutputStream outStream = new FileOutputStream(new File(filePath));
        try {
        Transformer transformer = TransformerFactory.newInstance().newTransformer();
        // These string keys are the standard OutputKeys names for indent, standalone, method and
        // encoding.
        transformer.setOutputProperty("indent", "yes");
        transformer.setOutputProperty("standalone", "yes");
        transformer.setOutputProperty("method", "xml");
        transformer.setOutputProperty("encoding", "UTF-8");
        transformer.transform(new DOMSource(document), new StreamResult(outStream));
        } finally {
            // The stream is closed even when transform throws.
            outStream.close();
        }
    }
	
	/**
	 * Prepares an instance for loadFromXml. Only filePath matters here: name stays null, and the
	 * other fields hold defaults (shortName ".", empty music, MONTH type, 1/1/2023) until the file
	 * is read.
	 */
	public JieriConfig(String filePath){
		this.shortName = ".";
		this.music = "";
		this.type = CustomJieriModel.JieriType.MONTH;
		this.day = 1;
		this.month = 1;
		this.year = 2023;
		this.filePath = filePath;
		
	}
}
