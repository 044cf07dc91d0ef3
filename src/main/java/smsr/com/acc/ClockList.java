/*
 * Holds static lookup tables for a set of analog clock widgets, all keyed by an integer clock id.
 * clock_index lists the ids in a set order, and each id in it keys a layout in clock_res plus a
 * dial, hour hand, minute hand and second hand drawable in the matching maps, so one id is enough
 * to fetch every resource a widget uses. Other tables mark which ids count as premium, give five
 * ids a short string id, and hold animation frames keyed from 0. Static blocks fill every table
 * once, when the class is first loaded.
 */
package smsr.com.acc;

import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;

/**
 * Every member is static, so callers reach the tables through the class name. final fixes only
 * each reference; the maps' contents can still be changed with put.
 */
public class ClockList {
	/**
	 * The first seven entries are the ids below 1000 in a fixed, non-numeric order (400, 700, 500,
	 * 800, 600, 900, 950), and the rest climb from 1000 to 24000. Position and id are therefore
	 * linked only by this array: position 1 holds 700, not 500, and sorting the array would move
	 * ids. Gaps such as 5250 then 5350 then 5500 mean an id cannot be computed from its position.
	 */
	public static final int[] clock_index = new int[] { 
		400,// christmass
		700,// premium2
		500,// premium1
		800,// premium3
		600,// premium night clock
		900,// black
		950,// snowman
		1000,
		2000,
		2100,
		2200,
		2400,
		2600,
		3000,
		3500,
		4000,
		4500,
		5000,
		5250,
		5350,
		5500,
		5750,
		6000,
		6500,
		7000,
		8000,	
		9000,
		9500,
		10000,
		10500,
		11000,
		12000,
		13000,
		13500,
		14000,
		14500,
		15000,
		15500,
		16000,
		16500,
		17000,
		17500,
		18000,
		18500,
		19000,
		19500,
		20000,
		20500,
		21000,
		21500,
		22000,
		22500,
		23000,
		24000};
	
	//premium clocks 
	public static final int PREMIUM_CLOCK1_ID = 500;
	/**
	 * The constants are numbered by value, not by the array labels: PREMIUM_CLOCK2_ID is 600,
	 * whose layout in clock_res is premium_widget1_night, and PREMIUM_CLOCK3_ID is 700, which uses
	 * premium_widget2.
	 */
	public static final int PREMIUM_CLOCK2_ID = 600;
	public static final int PREMIUM_CLOCK3_ID = 700;
	public static final int PREMIUM_CLOCK4_ID = 800;
	public static final int PREMIUM_CLOCK5_ID = 900;
	/**
	 * 400 is stored as premium in premium_clocks but is never put into sponsorpay_clocks_ids, so
	 * SparseArray.get returns null for it there.
	 */
	public static final int PREMIUM_CLOCKCHRISTMASS_ID = 400;
	//sponsorpay mapping
	public static final String PREMIUM_CLOCK1_SPONSORPAY_ID = "1";
	/**
	 * The strings "1" to "5" pair one to one with PREMIUM_CLOCK1_ID to PREMIUM_CLOCK5_ID in the
	 * static block below; for example, 700 maps to "3".
	 */
	public static final String PREMIUM_CLOCK2_SPONSORPAY_ID = "2";
	public static final String PREMIUM_CLOCK3_SPONSORPAY_ID = "3";
	public static final String PREMIUM_CLOCK4_SPONSORPAY_ID = "4";
	public static final String PREMIUM_CLOCK5_SPONSORPAY_ID = "5";
	
	/**
	 * SparseArray keeps its keys sorted and finds them by binary search. The capacity of 1 is only
	 * a starting size and grows as the five puts below run. get returns null for any id that was
	 * never put, such as 400, 950 or any regular id.
	 */
	public static final SparseArray<String> sponsorpay_clocks_ids = 
		new SparseArray<String>(1);
	
	static{
		// This block has to come after the field declaration, because Java runs static
		// initialisers top to bottom and rejects a use of the field by its simple name before it
		// is declared.
		sponsorpay_clocks_ids.put(PREMIUM_CLOCK1_ID, 
				PREMIUM_CLOCK1_SPONSORPAY_ID);
		sponsorpay_clocks_ids.put(PREMIUM_CLOCK2_ID, 
				PREMIUM_CLOCK2_SPONSORPAY_ID);
		sponsorpay_clocks_ids.put(PREMIUM_CLOCK3_ID, 
				PREMIUM_CLOCK3_SPONSORPAY_ID);
		sponsorpay_clocks_ids.put(PREMIUM_CLOCK4_ID, 
				PREMIUM_CLOCK4_SPONSORPAY_ID);
		// 900 is the last id that gets a string. 950 sits among the ids below 1000 in clock_index
		// but is given none.
		sponsorpay_clocks_ids.put(PREMIUM_CLOCK5_ID, 
				PREMIUM_CLOCK5_SPONSORPAY_ID);
	}
	//map clocks and their resources
	public static final SparseIntArray clock_res = new SparseIntArray();
	static {
		//premium clocks
		clock_res.put(400, R.layout.premium_widget_christmass);
		// Keys are clock ids and values are layout resource ids from R. SparseIntArray.get returns
		// 0 for an id that was never put, so a missing id yields 0 rather than an exception, and 0
		// is never a valid Android resource id.
		clock_res.put(500, R.layout.premium_widget1);
		clock_res.put(600, R.layout.premium_widget1_night);
		clock_res.put(700, R.layout.premium_widget2);
		clock_res.put(800, R.layout.premium_widget3);
		clock_res.put(900, R.layout.black_widget);
		clock_res.put(950, R.layout.snowman_widget);
		//regular clocks
		clock_res.put(1000,R.layout.goog_widget);
		clock_res.put(2000,R.layout.g1_widget);
		clock_res.put(2100,R.layout.ics2_widget);
		clock_res.put(2200,R.layout.ics3_widget);
		clock_res.put(2400,R.layout.night_blue_widget);
		clock_res.put(2600,R.layout.alarm_clock_widget);		
		clock_res.put(3000,R.layout.kde_widget);
		clock_res.put(3500,R.layout.ics_widget);
		clock_res.put(4000,R.layout.droid2_widget);
		clock_res.put(4500,R.layout.tv_widget);
		clock_res.put(5000,R.layout.g21_widget);
		clock_res.put(5250,R.layout.tron_widget);
		clock_res.put(5350,R.layout.honeycomb_widget);
		clock_res.put(5500,R.layout.trans1_widget);
		clock_res.put(5750,R.layout.red1_widget);
		clock_res.put(6000,R.layout.manila_widget);
		clock_res.put(6500,R.layout.roman1_widget);
		clock_res.put(7000,R.layout.droids_widget);
		clock_res.put(8000,R.layout.big_widget);
		clock_res.put(9000,R.layout.blue_widget);
		clock_res.put(9500,R.layout.toon_widget);
		clock_res.put(10000,R.layout.mycust_widget);
		clock_res.put(10500 ,R.layout.stockg1_widget);
		clock_res.put(11000,R.layout.zerenity_widget);
		clock_res.put(12000,R.layout.droid3_widget);
		clock_res.put(13000,R.layout.goog1_widget);
		clock_res.put(13500,R.layout.plastic_widget);		
		clock_res.put(14000,R.layout.stiletto_widget );
		clock_res.put(14500,R.layout.ctime_widget);
		clock_res.put(15000,R.layout.tedl_widget);
		clock_res.put(15500,R.layout.gde_widget);
		clock_res.put(16000,R.layout.swiss_widget);
		clock_res.put(16500,R.layout.lgreen_widget);
		clock_res.put(17000,R.layout.clean_widget);
		clock_res.put(17500,R.layout.andro_widget);
		clock_res.put(18000,R.layout.bell_widget);
		clock_res.put(18500,R.layout.minimal_widget);
		clock_res.put(19000,R.layout.vista_widget);
		clock_res.put(19500,R.layout.winter_widget);
		clock_res.put(20000,R.layout.pocket_widget);
		clock_res.put(20500,R.layout.css_widget);
		clock_res.put(21000,R.layout.my1_widget);
		clock_res.put(21500,R.layout.beer_widget);
		clock_res.put(22000,R.layout.my3_widget);
		clock_res.put(22500,R.layout.sponge_widget);
		
		// 23000 and 24000 close the table. With the entries above, the keys here are the same ids
		// as in clock_index, and the dial and hand tables below repeat that key set.
		clock_res.put(23000,R.layout.day_widget);
		// put on an existing key replaces its value in SparseIntArray, so an id entered twice here
		// keeps only the last layout written.
		clock_res.put(24000,R.layout.night_widget);		
	}
	
	/**
	 * The frame keys run from 0 without gaps, so indexes 0 to size() - 1 reach every frame and
	 * size() is the frame count, here 6. The drawable names skip numbers (kf1, kf3, kf5, kf7, kf9,
	 * kf10), so the key gives the play order, not the number in the file name.
	 */
	public static final SparseIntArray christmass_clock_frames = new SparseIntArray();
	static {
		christmass_clock_frames.put(0, R.drawable.kf1);
		christmass_clock_frames.put(1, R.drawable.kf3);
		christmass_clock_frames.put(2, R.drawable.kf5);
		christmass_clock_frames.put(3, R.drawable.kf7);
		christmass_clock_frames.put(4, R.drawable.kf9);
		// An index past 5 is absent and get returns 0. Taking the index modulo size() keeps it in
		// range; for example, 7 % 6 = 1 selects kf3.
		christmass_clock_frames.put(5, R.drawable.kf10);
	}
	/**
	 * Five frames, keys 0 to 4, in the order of the numbered day drawables.
	 */
	public static final SparseIntArray clock_1_frames = new SparseIntArray();
	static {
		clock_1_frames.put(0, R.drawable.day_00000);
		clock_1_frames.put(1, R.drawable.day_00001);
		clock_1_frames.put(2, R.drawable.day_00002);
		clock_1_frames.put(3, R.drawable.day_00003);
		clock_1_frames.put(4, R.drawable.day_00004);
	}

	/**
	 * Same shape as clock_1_frames, with the numbered night drawables as its five frames.
	 */
	public static final SparseIntArray clock_2_frames =
		new SparseIntArray();
	static {
		clock_2_frames.put(0, R.drawable.night_00000);
		clock_2_frames.put(1, R.drawable.night_00001);
		clock_2_frames.put(2, R.drawable.night_00002);
		clock_2_frames.put(3, R.drawable.night_00003);
		// Both five-frame tables have a size() of 5, so an index of 5 already falls outside them
		// and get returns 0.
		clock_2_frames.put(4, R.drawable.night_00004);
	}
	//map clock ids and dial resources
	public static final SparseIntArray clock_dials = new SparseIntArray();
	static {
		//premium
		clock_dials.put(400, R.drawable.christmas_clock_bg);
		// Clock 500's dial is day_00000, which is also frame 0 of clock_1_frames, and clock 600's
		// dial is night_00000, frame 0 of clock_2_frames. Showing the dial therefore matches the
		// first animation frame for those two ids.
		clock_dials.put(500, R.drawable.day_00000);
		clock_dials.put(600, R.drawable.night_00000);
		clock_dials.put(700, R.drawable.premium_dial2);
		clock_dials.put(800, R.drawable.premium_dial3);
		clock_dials.put(900, R.drawable.black_dial);
		clock_dials.put(950, R.drawable.winter_clock);
		//regular clocks
		clock_dials.put(1000,R.drawable.clockgoog_dial);
		clock_dials.put(2000,R.drawable.g1_dial);
		clock_dials.put(2100,R.drawable.ics2_clock_dial);
		clock_dials.put(2200,R.drawable.ics3_clock_dial);
		clock_dials.put(2400,R.drawable.night_blue_dial);
		clock_dials.put(2600,R.drawable.alarm_clock_02);		
		clock_dials.put(3000,R.drawable.kde_clock_dial);
		clock_dials.put(3500,R.drawable.ics_clock_dial);
		clock_dials.put(4000,R.drawable.clockdroid2_dial);
		clock_dials.put(4500,R.drawable.tv_clock);
		clock_dials.put(5000,R.drawable.g21_clock_dial);
		clock_dials.put(5250,R.drawable.tron_dial);
		clock_dials.put(5350,R.drawable.honeycomb_clock_dial);
		clock_dials.put(5500,R.drawable.trans1_bg);
		clock_dials.put(5750,R.drawable.red1_bg);
		clock_dials.put(6000,R.drawable.manila_dial);
		clock_dials.put(6500,R.drawable.roman1_bg);
		clock_dials.put(7000,R.drawable.clockdroids_dial);
		clock_dials.put(8000,R.drawable.big_dial);
		clock_dials.put(9000,R.drawable.blue_dial);
		clock_dials.put(9500,R.drawable.toon_dial);
		clock_dials.put(10000,R.drawable.mycust_dial);
		clock_dials.put(10500 ,R.drawable.stockg1_dial);		
		clock_dials.put(11000,R.drawable.zerenity_dial);
		clock_dials.put(12000,R.drawable.clockdroid3);
		clock_dials.put(13000,R.drawable.clockgoog1_dial);
		clock_dials.put(13500,R.drawable.plastic_dial);
		clock_dials.put(14000,R.drawable.stiletto_dial );
		clock_dials.put(14500,R.drawable.ctime_dial);
		clock_dials.put(15000,R.drawable.tedl_dial);
		clock_dials.put(15500,R.drawable.gdedial);
		clock_dials.put(16000,R.drawable.swiss_dial);
		clock_dials.put(16500,R.drawable.lgreen_dial);
		clock_dials.put(17000,R.drawable.clean_dial);
		clock_dials.put(17500,R.drawable.andro_clock_dial);
		clock_dials.put(18000,R.drawable.bell_dial);
		clock_dials.put(18500,R.drawable.minimal_clock_dial);
		clock_dials.put(19000,R.drawable.vista_dial);
		clock_dials.put(19500,R.drawable.winter_clock_dial);
		clock_dials.put(20000,R.drawable.pocket_dial);
		clock_dials.put(20500,R.drawable.css_dial);
		clock_dials.put(21000,R.drawable.my2_dial);
		clock_dials.put(21500,R.drawable.beer_dial);
		clock_dials.put(22000,R.drawable.my3_dial);
		clock_dials.put(22500,R.drawable.sponge_dial);
		
		clock_dials.put(23000,R.drawable.day_dial);
		// Every key in this table is also in clock_res, so one id resolves to both a layout and a
		// dial. An id added to one table but not the other would read as 0 from the table that
		// lacks it.
		clock_dials.put(24000,R.drawable.night_dial);
	}
	
	//map clock ids and hours hand resources
	public static final SparseIntArray clock_hours_hand = new SparseIntArray();
	static {
		//premium
		clock_hours_hand.put(400, R.drawable.christmas_clock_hrs);
		// The hour, minute and second hand tables use the same keys as clock_dials, so one id read
		// from all four returns a full dial and set of hands.
		clock_hours_hand.put(500, R.drawable.gear_day_hour_hand);
		clock_hours_hand.put(600, R.drawable.gear_night_hour_hand);
		clock_hours_hand.put(700, R.drawable.premium_hour2);
		clock_hours_hand.put(800, R.drawable.premium_hour3);
		clock_hours_hand.put(900, R.drawable.black_hour);
		clock_hours_hand.put(950, R.drawable.winter_clock_hrs);
		//regular clocks
		clock_hours_hand.put(1000,R.drawable.clockgoog_hour);
		clock_hours_hand.put(2000,R.drawable.g1_hour);
		clock_hours_hand.put(2100,R.drawable.ics2_clock_hour);
		clock_hours_hand.put(2200,R.drawable.ics3_clock_hour);
		// 2400 uses night_hour_hand, the same drawable that 24000 uses below. Values need not be
		// unique, so two clocks can share one image.
		clock_hours_hand.put(2400,R.drawable.night_hour_hand);
		clock_hours_hand.put(2600,R.drawable.alarm_hour_00);		
		clock_hours_hand.put(3000,R.drawable.kde_clock_hour);
		clock_hours_hand.put(3500,R.drawable.ics_clock_hour);
		clock_hours_hand.put(4000,R.drawable.clockdroid2_hour);
		clock_hours_hand.put(4500,R.drawable.tv_clock_hour);
		clock_hours_hand.put(5000,R.drawable.g21_clock_hour);
		clock_hours_hand.put(5250,R.drawable.tron_hour);
		clock_hours_hand.put(5350,R.drawable.honeycomb_clock_hour);
		clock_hours_hand.put(5500,R.drawable.trans1_hour_hand);
		clock_hours_hand.put(5750,R.drawable.red1_hour_hand);
		clock_hours_hand.put(6000,R.drawable.manila_hour);
		clock_hours_hand.put(6500,R.drawable.roman1_hour_hand);
		clock_hours_hand.put(7000,R.drawable.clockdroids_hour);
		clock_hours_hand.put(8000,R.drawable.big_hour);
		clock_hours_hand.put(9000,R.drawable.blue_hour);
		clock_hours_hand.put(9500,R.drawable.toon_hour);
		clock_hours_hand.put(10000,R.drawable.my_clock_hour);
		clock_hours_hand.put(10500 ,R.drawable.stockg1_hour);	
		clock_hours_hand.put(11000,R.drawable.zerenity_hour);
		clock_hours_hand.put(12000,R.drawable.clockdroid3_hour);
		clock_hours_hand.put(13000,R.drawable.clockgoog1_hour);
		clock_hours_hand.put(13500,R.drawable.plastic_hour);
		clock_hours_hand.put(14000,R.drawable.stiletto_hour );
		clock_hours_hand.put(14500,R.drawable.ctime_hour);
		clock_hours_hand.put(15000,R.drawable.tedl_hour);
		clock_hours_hand.put(15500,R.drawable.gdehour);
		clock_hours_hand.put(16000,R.drawable.swiss_hour_new);
		clock_hours_hand.put(16500,R.drawable.lgreen_hour);
		clock_hours_hand.put(17000,R.drawable.clean_hour);
		clock_hours_hand.put(17500,R.drawable.andro_clock_hour);
		clock_hours_hand.put(18000,R.drawable.bell_hour);
		clock_hours_hand.put(18500,R.drawable.minimal_clock_hour);
		clock_hours_hand.put(19000,R.drawable.vista_hour);
		clock_hours_hand.put(19500,R.drawable.winter_clock_hour);
		clock_hours_hand.put(20000,R.drawable.pocket_hour);
		clock_hours_hand.put(20500,R.drawable.css_hour);
		clock_hours_hand.put(21000,R.drawable.my2_hour);
		clock_hours_hand.put(21500,R.drawable.beer_hour);
		clock_hours_hand.put(22000,R.drawable.my3_hour);
		clock_hours_hand.put(22500,R.drawable.sponge_hour);
		
		clock_hours_hand.put(23000,R.drawable.day_hour);
		// This entry and the one for 2400 point to the same resource id, so replacing that
		// drawable changes the hour hand of both clocks.
		clock_hours_hand.put(24000,R.drawable.night_hour_hand);
	}
	//map clock ids and minutes hand resources
	public static final SparseIntArray clock_minutes_hand = new SparseIntArray();
	static {
		//premium
		clock_minutes_hand.put(400, R.drawable.christmas_clock_min);
		// The keys here match the hour hand table exactly. A minute hand missing for an id would
		// come back as 0 while its hour hand still resolves.
		clock_minutes_hand.put(500, R.drawable.gear_minute);
		clock_minutes_hand.put(600, R.drawable.gear_night_minute_hand);
		clock_minutes_hand.put(700, R.drawable.premium_minute2);
		clock_minutes_hand.put(800, R.drawable.premium_minute3);
		clock_minutes_hand.put(900, R.drawable.black_minute);
		clock_minutes_hand.put(950, R.drawable.winter_clock_min);
		//regular clocks
		clock_minutes_hand.put(1000,R.drawable.clockgoog_minute);
		clock_minutes_hand.put(2000,R.drawable.g1_minute);
		clock_minutes_hand.put(2100,R.drawable.ics2_clock_minute);
		clock_minutes_hand.put(2200,R.drawable.ics3_clock_minute);
		clock_minutes_hand.put(2400,R.drawable.night_minute_hand);
		clock_minutes_hand.put(2600,R.drawable.alarm_min_00);				
		clock_minutes_hand.put(3000,R.drawable.kde_clock_minute);
		clock_minutes_hand.put(3500,R.drawable.ics_clock_minute);
		clock_minutes_hand.put(4000,R.drawable.clockdroid2_minute);
		clock_minutes_hand.put(4500,R.drawable.tv_clock_minute);
		clock_minutes_hand.put(5000,R.drawable.g21_clock_minute);
		clock_minutes_hand.put(5250,R.drawable.tron_minute);
		clock_minutes_hand.put(5350,R.drawable.honeycomb_clock_minute);
		clock_minutes_hand.put(5500,R.drawable.trans1_minute_hand);
		clock_minutes_hand.put(5750,R.drawable.red1_minute_hand);
		clock_minutes_hand.put(6000,R.drawable.manila_minute);
		clock_minutes_hand.put(6500,R.drawable.roman1_minute_hand);
		clock_minutes_hand.put(7000,R.drawable.clockdroids_minute);
		clock_minutes_hand.put(8000,R.drawable.big_minute);
		clock_minutes_hand.put(9000,R.drawable.blue_minute);
		clock_minutes_hand.put(9500,R.drawable.toon_minute);
		clock_minutes_hand.put(10000,R.drawable.my_clock_minute);
		clock_minutes_hand.put(10500 ,R.drawable.stockg1_minute);
		clock_minutes_hand.put(11000,R.drawable.zerenity_minute);
		clock_minutes_hand.put(12000,R.drawable.clockdroid3_minute);
		clock_minutes_hand.put(13000,R.drawable.clockgoog1_minute);
		clock_minutes_hand.put(13500,R.drawable.plastic_minute);
		clock_minutes_hand.put(14000,R.drawable.stiletto_minute );
		clock_minutes_hand.put(14500,R.drawable.ctime_minute);
		clock_minutes_hand.put(15000,R.drawable.tedl_minute);
		clock_minutes_hand.put(15500,R.drawable.gdeminute);
		clock_minutes_hand.put(16000,R.drawable.swiss_minute_new);
		clock_minutes_hand.put(16500,R.drawable.lgreen_minute);
		clock_minutes_hand.put(17000,R.drawable.clean_minute);
		clock_minutes_hand.put(17500,R.drawable.andro_clock_minute);
		clock_minutes_hand.put(18000,R.drawable.bell_minute);
		clock_minutes_hand.put(18500,R.drawable.minimal_clock_minute);
		clock_minutes_hand.put(19000,R.drawable.vista_minute);
		clock_minutes_hand.put(19500,R.drawable.winter_clock_minute);
		clock_minutes_hand.put(20000,R.drawable.pocket_minute);
		clock_minutes_hand.put(20500,R.drawable.css_minute);
		clock_minutes_hand.put(21000,R.drawable.my2_minute);
		clock_minutes_hand.put(21500,R.drawable.beer_minute);
		clock_minutes_hand.put(22000,R.drawable.my3_minute);
		clock_minutes_hand.put(22500,R.drawable.sponge_minute);
		
		clock_minutes_hand.put(23000,R.drawable.day_minute);
		clock_minutes_hand.put(24000,R.drawable.night_minute);
	}
	
	//map clock ids and seconds hand resources
	public static final SparseIntArray clock_seconds_hand = new SparseIntArray();
	static {
		//premium
		clock_seconds_hand.put(400, R.drawable.christmas_clock_sec);
		// The second-hand table uses the same ids as the others. Each id gets its own second hand
		// here except where noted below.
		clock_seconds_hand.put(500, R.drawable.gear_seconds);
		clock_seconds_hand.put(600, R.drawable.gear_night_seconds_hand);
		clock_seconds_hand.put(700, R.drawable.premium_sec2);
		clock_seconds_hand.put(800, R.drawable.premium_sec3);
		clock_seconds_hand.put(900, R.drawable.black_sec);
		clock_seconds_hand.put(950, R.drawable.winter_clock_seconds);
		//regular clocks
		clock_seconds_hand.put(1000,R.drawable.clockgoog_second);
		// 2000 reuses clockgoog_second, the same second hand as 1000, although its hour and minute
		// hands are its own g1 images.
		clock_seconds_hand.put(2000,R.drawable.clockgoog_second);
		clock_seconds_hand.put(2100,R.drawable.ics2_clock_second);
		clock_seconds_hand.put(2200,R.drawable.ics3_clock_second);
		clock_seconds_hand.put(2400,R.drawable.night_second_hand);
		clock_seconds_hand.put(2600,R.drawable.alarm_sec_02);				
		clock_seconds_hand.put(3000,R.drawable.kde_clock_sec);
		clock_seconds_hand.put(3500,R.drawable.ics_clock_sec);
		clock_seconds_hand.put(4000,R.drawable.clockdroid2_sec);
		clock_seconds_hand.put(4500,R.drawable.tv_clock_sec);
		clock_seconds_hand.put(5000,R.drawable.g21_clock_sec);
		clock_seconds_hand.put(5250,R.drawable.tron_sec);
		clock_seconds_hand.put(5350,R.drawable.honeycomb_clock_sec);
		clock_seconds_hand.put(5500,R.drawable.trans1_sec_hand);
		clock_seconds_hand.put(5750,R.drawable.red1_sec_hand);
		clock_seconds_hand.put(6000,R.drawable.manila_sec);
		clock_seconds_hand.put(6500,R.drawable.roman1_sec_hand);
		clock_seconds_hand.put(7000,R.drawable.clockdroids_sec);
		clock_seconds_hand.put(8000,R.drawable.big_sec);
		clock_seconds_hand.put(9000,R.drawable.blue_sec);
		clock_seconds_hand.put(9500,R.drawable.toon_sec);
		clock_seconds_hand.put(10000,R.drawable.my_clock_sec);
		clock_seconds_hand.put(10500 ,R.drawable.stockg1_sec);		
		clock_seconds_hand.put(11000,R.drawable.zerenity_sec);
		clock_seconds_hand.put(12000,R.drawable.clockdroid3_sec);
		clock_seconds_hand.put(13000,R.drawable.clockgoog1_sec);		
		clock_seconds_hand.put(13500,R.drawable.plastic_sec);
		clock_seconds_hand.put(14000,R.drawable.stiletto_sec );
		clock_seconds_hand.put(14500,R.drawable.ctime_sec);
		clock_seconds_hand.put(15000,R.drawable.tedl_sec);
		clock_seconds_hand.put(15500,R.drawable.gdesec);
		clock_seconds_hand.put(16000,R.drawable.swiss_sec_new);
		clock_seconds_hand.put(16500,R.drawable.lgreen_sec);
		clock_seconds_hand.put(17000,R.drawable.clean_sec);
		clock_seconds_hand.put(17500,R.drawable.andro_clock_sec);
		clock_seconds_hand.put(18000,R.drawable.bell_sec);
		clock_seconds_hand.put(18500,R.drawable.minimal_clock_sec);
		clock_seconds_hand.put(19000,R.drawable.vista_sec);
		clock_seconds_hand.put(19500,R.drawable.winter_clock_sec);
		clock_seconds_hand.put(20000,R.drawable.pocket_sec);
		clock_seconds_hand.put(20500,R.drawable.css_sec);
		clock_seconds_hand.put(21000,R.drawable.my2_sec);
		clock_seconds_hand.put(21500,R.drawable.beer_sec);
		clock_seconds_hand.put(22000,R.drawable.my3_sec);
		clock_seconds_hand.put(22500,R.drawable.sponge_sec);
		
		clock_seconds_hand.put(23000,R.drawable.day_sec);
		// 24000 ends the table with night_sec. The hour hand for 24000 is shared with 2400, but
		// its second hand is not; 2400 uses night_second_hand.
		clock_seconds_hand.put(24000,R.drawable.night_sec);
	}
	//clock ids that are premium
	public static final SparseBooleanArray premium_clocks = new SparseBooleanArray();
	static {
		// Only ids 400 to 900 are stored, all as true. SparseBooleanArray.get returns false for
		// any other key, so 950 and every id from 1000 upward read as not premium, even though 950
		// sits among the ids below 1000 in clock_index.
		premium_clocks.put(400, true);
		premium_clocks.put(500, true);
		premium_clocks.put(600, true);
		premium_clocks.put(700, true);
		premium_clocks.put(800, true);
		// Because every stored value is true, get(id) alone answers whether an id is premium.
		// Removing a key and putting false for it read the same through get.
		premium_clocks.put(900, true);
	}
}
