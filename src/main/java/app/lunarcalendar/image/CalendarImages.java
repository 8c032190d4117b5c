/*
 * Supplies the image and colour helpers behind the calendar's day marks: resource id tables,
 * default ARGB palettes, and static settings holders for the pen, the made-image names and
 * colours, and day colours. The read methods fill those holders from SharedPreferences, and the
 * saved methods write single slots back under the same key names, so the reads must run before the
 * holders are used. setSpecialDayImage and getSpecialDayImage turn an int code into a mark: 11 to
 * 44 pick a bundled drawable, MADEIMAGE recolours a named drawable, and other codes read a file
 * through readImageWithSampling. overlay centres two bitmaps into one.
 */
package app.lunarcalendar.image;

import static android.content.Context.MODE_PRIVATE;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.NinePatchDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.graphics.drawable.DrawableCompat;

import app.lunarcalendar.AppState;
import app.lunarcalendar.CalendarData;
import app.lunarcalendar.R;
import app.lunarcalendar.ScreenMetrics;
import app.lunarcalendar.config.CalendarSettings;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Every member is static, including the nested settings classes, so a value written by one screen
 * is seen by every other caller in the process.
 */
public class CalendarImages
{
	/**
	 * Codes 11 to 44 name the bundled special-day marks. The tens digit picks a row of ten in
	 * specialDayRes and the ones digit picks a column, so code 23 becomes index 12, which is
	 * specialday23. Only ones digits 1 to 4 get named constants here.
	 */
	public final static int OLD_MADEIMAGE_11 = 11;
	public final static int OLD_MADEIMAGE_12 = 12;
	public final static int OLD_MADEIMAGE_13 = 13;
	public final static int OLD_MADEIMAGE_14 = 14;
	public final static int OLD_MADEIMAGE_21 = 21;
	public final static int OLD_MADEIMAGE_22 = 22;
	public final static int OLD_MADEIMAGE_23 = 23;
	public final static int OLD_MADEIMAGE_24 = 24;
	public final static int OLD_MADEIMAGE_31 = 31;
	public final static int OLD_MADEIMAGE_32 = 32;
	public final static int OLD_MADEIMAGE_33 = 33;
	public final static int OLD_MADEIMAGE_34 = 34;
	public final static int OLD_MADEIMAGE_41 = 41;
	public final static int OLD_MADEIMAGE_42 = 42;
	public final static int OLD_MADEIMAGE_43 = 43;
	public final static int OLD_MADEIMAGE_44 = 44;

	/**
	 * Codes 51 to 54 sit above the special-day range, so the 11 to 44 branch skips them.
	 * isMakeImage groups them with MAKEIMAGE, while both special-day methods fall through to
	 * reading them as file names in internal memory.
	 */
	public final static int RECENTIMAGE1 = 51;
	public final static int RECENTIMAGE2 = 52;
	public final static int RECENTIMAGE3 = 53;
	public final static int RECENTIMAGE4 = 54;

	/**
	 * MAKEIMAGE (61) selects a user-drawn image file and MADEIMAGE (200) selects a named drawable
	 * recoloured with a stored colour. MADEIMAGECOUNT sizes the made-image name and flag arrays at
	 * 9 slots and, plus one, the colour arrays at 10.
	 */
	public final static int MAKEIMAGE = 61;
	public final static int MADEIMAGE = 200;
	public final static int MADEIMAGECOUNT = 9;
	public final static int CHANGED_DAY_COLOR = 201;
	public final static int CHANGED_BACKGROUND_COLOR = 202;
	public final static int CHANGED_DAY_AND_BACKGROUND = 203;

	/**
	 * Selects which key family savedDayColorValuePreferences writes. Any other value makes that
	 * call write nothing, but it still applies an empty edit.
	 */
	public final static int DAY_COLOR = 401;
	public final static int BACKGROUND_COLOR = 402;

	public final static int  SCHEDULE_IMAGE_BACKGROUND_EMOJI = 301;


	/**
	 * Forty entries, ten per tens digit of the code. Positions 0 to 3 of each row hold the four
	 * distinct marks and positions 4 to 9 repeat the row's first mark. That way codes in the gaps
	 * still resolve: code 17 gives index 6, which is specialday11.
	 */
	private static int[] specialDayRes =
			{
					R.drawable.specialday11, R.drawable.specialday12,
					R.drawable.specialday13, R.drawable.specialday14,
					R.drawable.specialday11, R.drawable.specialday11,
					R.drawable.specialday11, R.drawable.specialday11,
					R.drawable.specialday11, R.drawable.specialday11,
					R.drawable.specialday21, R.drawable.specialday22,
					R.drawable.specialday23, R.drawable.specialday24,
					R.drawable.specialday21, R.drawable.specialday21,
					R.drawable.specialday21, R.drawable.specialday21,
					R.drawable.specialday21, R.drawable.specialday21,
					R.drawable.specialday31, R.drawable.specialday32,
					R.drawable.specialday33, R.drawable.specialday34,
					R.drawable.specialday31, R.drawable.specialday31,
					R.drawable.specialday31, R.drawable.specialday31,
					R.drawable.specialday31, R.drawable.specialday31,
					R.drawable.specialday41, R.drawable.specialday42,
					R.drawable.specialday43, R.drawable.specialday44,
					R.drawable.specialday41, R.drawable.specialday41,
					R.drawable.specialday41, R.drawable.specialday41,
					R.drawable.specialday41, R.drawable.specialday41
			};

	/**
	 * Same layout as specialDayRes, used when the calendar kind is 2. The first four of each row
	 * are the _s variants, while the six filler positions reuse the full-size drawables.
	 */
	private static int[] specialDayRes_small =
			{
					R.drawable.specialday11_s, R.drawable.specialday12_s,
					R.drawable.specialday13_s, R.drawable.specialday14_s,
					R.drawable.specialday11, R.drawable.specialday11,
					R.drawable.specialday11, R.drawable.specialday11,
					R.drawable.specialday11, R.drawable.specialday11,
					R.drawable.specialday21_s, R.drawable.specialday22_s,
					R.drawable.specialday23_s, R.drawable.specialday24_s,
					R.drawable.specialday21, R.drawable.specialday21,
					R.drawable.specialday21, R.drawable.specialday21,
					R.drawable.specialday21, R.drawable.specialday21,
					R.drawable.specialday31_s, R.drawable.specialday32_s,
					R.drawable.specialday33_s, R.drawable.specialday34_s,
					R.drawable.specialday31, R.drawable.specialday31,
					R.drawable.specialday31, R.drawable.specialday31,
					R.drawable.specialday31, R.drawable.specialday31,
					R.drawable.specialday41_s, R.drawable.specialday42_s,
					R.drawable.specialday43_s, R.drawable.specialday44_s,
					R.drawable.specialday41, R.drawable.specialday41,
					R.drawable.specialday41, R.drawable.specialday41,
					R.drawable.specialday41, R.drawable.specialday41
			};

	/**
	 * 240 drawable ids in numeric order, so index n holds the shape numbered n in three digits.
	 * Valid indexes run from 0 to 239.
	 */
	public static int[] roundedShapeRes = {
			R.drawable.rounded_shape_000, R.drawable.rounded_shape_001, R.drawable.rounded_shape_002, R.drawable.rounded_shape_003,
			R.drawable.rounded_shape_004, R.drawable.rounded_shape_005, R.drawable.rounded_shape_006, R.drawable.rounded_shape_007,
			R.drawable.rounded_shape_008, R.drawable.rounded_shape_009, R.drawable.rounded_shape_010, R.drawable.rounded_shape_011,
			R.drawable.rounded_shape_012, R.drawable.rounded_shape_013, R.drawable.rounded_shape_014, R.drawable.rounded_shape_015,
			R.drawable.rounded_shape_016, R.drawable.rounded_shape_017, R.drawable.rounded_shape_018, R.drawable.rounded_shape_019,
			R.drawable.rounded_shape_020, R.drawable.rounded_shape_021, R.drawable.rounded_shape_022, R.drawable.rounded_shape_023,
			R.drawable.rounded_shape_024, R.drawable.rounded_shape_025, R.drawable.rounded_shape_026, R.drawable.rounded_shape_027,
			R.drawable.rounded_shape_028, R.drawable.rounded_shape_029, R.drawable.rounded_shape_030, R.drawable.rounded_shape_031,
			R.drawable.rounded_shape_032, R.drawable.rounded_shape_033, R.drawable.rounded_shape_034, R.drawable.rounded_shape_035,
			R.drawable.rounded_shape_036, R.drawable.rounded_shape_037, R.drawable.rounded_shape_038, R.drawable.rounded_shape_039,
			R.drawable.rounded_shape_040, R.drawable.rounded_shape_041, R.drawable.rounded_shape_042, R.drawable.rounded_shape_043,
			R.drawable.rounded_shape_044, R.drawable.rounded_shape_045, R.drawable.rounded_shape_046, R.drawable.rounded_shape_047,
			R.drawable.rounded_shape_048, R.drawable.rounded_shape_049, R.drawable.rounded_shape_050, R.drawable.rounded_shape_051,
			R.drawable.rounded_shape_052, R.drawable.rounded_shape_053, R.drawable.rounded_shape_054, R.drawable.rounded_shape_055,
			R.drawable.rounded_shape_056, R.drawable.rounded_shape_057, R.drawable.rounded_shape_058, R.drawable.rounded_shape_059,
			R.drawable.rounded_shape_060, R.drawable.rounded_shape_061, R.drawable.rounded_shape_062, R.drawable.rounded_shape_063,
			R.drawable.rounded_shape_064, R.drawable.rounded_shape_065, R.drawable.rounded_shape_066, R.drawable.rounded_shape_067,
			R.drawable.rounded_shape_068, R.drawable.rounded_shape_069, R.drawable.rounded_shape_070, R.drawable.rounded_shape_071,
			R.drawable.rounded_shape_072, R.drawable.rounded_shape_073, R.drawable.rounded_shape_074, R.drawable.rounded_shape_075,
			R.drawable.rounded_shape_076, R.drawable.rounded_shape_077, R.drawable.rounded_shape_078, R.drawable.rounded_shape_079,
			R.drawable.rounded_shape_080, R.drawable.rounded_shape_081, R.drawable.rounded_shape_082, R.drawable.rounded_shape_083,
			R.drawable.rounded_shape_084, R.drawable.rounded_shape_085, R.drawable.rounded_shape_086, R.drawable.rounded_shape_087,
			R.drawable.rounded_shape_088, R.drawable.rounded_shape_089, R.drawable.rounded_shape_090, R.drawable.rounded_shape_091,
			R.drawable.rounded_shape_092, R.drawable.rounded_shape_093, R.drawable.rounded_shape_094, R.drawable.rounded_shape_095,
			R.drawable.rounded_shape_096, R.drawable.rounded_shape_097, R.drawable.rounded_shape_098, R.drawable.rounded_shape_099,
			R.drawable.rounded_shape_100, R.drawable.rounded_shape_101, R.drawable.rounded_shape_102, R.drawable.rounded_shape_103,
			R.drawable.rounded_shape_104, R.drawable.rounded_shape_105, R.drawable.rounded_shape_106, R.drawable.rounded_shape_107,
			R.drawable.rounded_shape_108, R.drawable.rounded_shape_109, R.drawable.rounded_shape_110, R.drawable.rounded_shape_111,
			R.drawable.rounded_shape_112, R.drawable.rounded_shape_113, R.drawable.rounded_shape_114, R.drawable.rounded_shape_115,
			R.drawable.rounded_shape_116, R.drawable.rounded_shape_117, R.drawable.rounded_shape_118, R.drawable.rounded_shape_119,
			R.drawable.rounded_shape_120, R.drawable.rounded_shape_121, R.drawable.rounded_shape_122, R.drawable.rounded_shape_123,
			R.drawable.rounded_shape_124, R.drawable.rounded_shape_125, R.drawable.rounded_shape_126, R.drawable.rounded_shape_127,
			R.drawable.rounded_shape_128, R.drawable.rounded_shape_129, R.drawable.rounded_shape_130, R.drawable.rounded_shape_131,
			R.drawable.rounded_shape_132, R.drawable.rounded_shape_133, R.drawable.rounded_shape_134, R.drawable.rounded_shape_135,
			R.drawable.rounded_shape_136, R.drawable.rounded_shape_137, R.drawable.rounded_shape_138, R.drawable.rounded_shape_139,
			R.drawable.rounded_shape_140, R.drawable.rounded_shape_141, R.drawable.rounded_shape_142, R.drawable.rounded_shape_143,
			R.drawable.rounded_shape_144, R.drawable.rounded_shape_145, R.drawable.rounded_shape_146, R.drawable.rounded_shape_147,
			R.drawable.rounded_shape_148, R.drawable.rounded_shape_149, R.drawable.rounded_shape_150, R.drawable.rounded_shape_151,
			R.drawable.rounded_shape_152, R.drawable.rounded_shape_153, R.drawable.rounded_shape_154, R.drawable.rounded_shape_155,
			R.drawable.rounded_shape_156, R.drawable.rounded_shape_157, R.drawable.rounded_shape_158, R.drawable.rounded_shape_159,
			R.drawable.rounded_shape_160, R.drawable.rounded_shape_161, R.drawable.rounded_shape_162, R.drawable.rounded_shape_163,
			R.drawable.rounded_shape_164, R.drawable.rounded_shape_165, R.drawable.rounded_shape_166, R.drawable.rounded_shape_167,
			R.drawable.rounded_shape_168, R.drawable.rounded_shape_169, R.drawable.rounded_shape_170, R.drawable.rounded_shape_171,
			R.drawable.rounded_shape_172, R.drawable.rounded_shape_173, R.drawable.rounded_shape_174, R.drawable.rounded_shape_175,
			R.drawable.rounded_shape_176, R.drawable.rounded_shape_177, R.drawable.rounded_shape_178, R.drawable.rounded_shape_179,
			R.drawable.rounded_shape_180, R.drawable.rounded_shape_181, R.drawable.rounded_shape_182, R.drawable.rounded_shape_183,
			R.drawable.rounded_shape_184, R.drawable.rounded_shape_185, R.drawable.rounded_shape_186, R.drawable.rounded_shape_187,
			R.drawable.rounded_shape_188, R.drawable.rounded_shape_189, R.drawable.rounded_shape_190, R.drawable.rounded_shape_191,
			R.drawable.rounded_shape_192, R.drawable.rounded_shape_193, R.drawable.rounded_shape_194, R.drawable.rounded_shape_195,
			R.drawable.rounded_shape_196, R.drawable.rounded_shape_197, R.drawable.rounded_shape_198, R.drawable.rounded_shape_199,
			R.drawable.rounded_shape_200, R.drawable.rounded_shape_201, R.drawable.rounded_shape_202, R.drawable.rounded_shape_203,
			R.drawable.rounded_shape_204, R.drawable.rounded_shape_205, R.drawable.rounded_shape_206, R.drawable.rounded_shape_207,
			R.drawable.rounded_shape_208, R.drawable.rounded_shape_209, R.drawable.rounded_shape_210, R.drawable.rounded_shape_211,
			R.drawable.rounded_shape_212, R.drawable.rounded_shape_213, R.drawable.rounded_shape_214, R.drawable.rounded_shape_215,
			R.drawable.rounded_shape_216, R.drawable.rounded_shape_217, R.drawable.rounded_shape_218, R.drawable.rounded_shape_219,
			R.drawable.rounded_shape_220, R.drawable.rounded_shape_221, R.drawable.rounded_shape_222, R.drawable.rounded_shape_223,
			R.drawable.rounded_shape_224, R.drawable.rounded_shape_225, R.drawable.rounded_shape_226, R.drawable.rounded_shape_227,
			R.drawable.rounded_shape_228, R.drawable.rounded_shape_229, R.drawable.rounded_shape_230, R.drawable.rounded_shape_231,
			R.drawable.rounded_shape_232, R.drawable.rounded_shape_233, R.drawable.rounded_shape_234, R.drawable.rounded_shape_235,
			R.drawable.rounded_shape_236, R.drawable.rounded_shape_237, R.drawable.rounded_shape_238, R.drawable.rounded_shape_239
	};


	/**
	 * The left, right and center day_repeat tables use the same 0 to 239 numbering as
	 * roundedShapeRes, so one index picks the equally numbered drawable from each table.
	 */
	public static int[] roundedShapeResLeft_DayRepeat = {
			R.drawable.day_repeat_left_000, R.drawable.day_repeat_left_001, R.drawable.day_repeat_left_002, R.drawable.day_repeat_left_003,
			R.drawable.day_repeat_left_004, R.drawable.day_repeat_left_005, R.drawable.day_repeat_left_006, R.drawable.day_repeat_left_007,
			R.drawable.day_repeat_left_008, R.drawable.day_repeat_left_009, R.drawable.day_repeat_left_010, R.drawable.day_repeat_left_011,
			R.drawable.day_repeat_left_012, R.drawable.day_repeat_left_013, R.drawable.day_repeat_left_014, R.drawable.day_repeat_left_015,
			R.drawable.day_repeat_left_016, R.drawable.day_repeat_left_017, R.drawable.day_repeat_left_018, R.drawable.day_repeat_left_019,
			R.drawable.day_repeat_left_020, R.drawable.day_repeat_left_021, R.drawable.day_repeat_left_022, R.drawable.day_repeat_left_023,
			R.drawable.day_repeat_left_024, R.drawable.day_repeat_left_025, R.drawable.day_repeat_left_026, R.drawable.day_repeat_left_027,
			R.drawable.day_repeat_left_028, R.drawable.day_repeat_left_029, R.drawable.day_repeat_left_030, R.drawable.day_repeat_left_031,
			R.drawable.day_repeat_left_032, R.drawable.day_repeat_left_033, R.drawable.day_repeat_left_034, R.drawable.day_repeat_left_035,
			R.drawable.day_repeat_left_036, R.drawable.day_repeat_left_037, R.drawable.day_repeat_left_038, R.drawable.day_repeat_left_039,
			R.drawable.day_repeat_left_040, R.drawable.day_repeat_left_041, R.drawable.day_repeat_left_042, R.drawable.day_repeat_left_043,
			R.drawable.day_repeat_left_044, R.drawable.day_repeat_left_045, R.drawable.day_repeat_left_046, R.drawable.day_repeat_left_047,
			R.drawable.day_repeat_left_048, R.drawable.day_repeat_left_049, R.drawable.day_repeat_left_050, R.drawable.day_repeat_left_051,
			R.drawable.day_repeat_left_052, R.drawable.day_repeat_left_053, R.drawable.day_repeat_left_054, R.drawable.day_repeat_left_055,
			R.drawable.day_repeat_left_056, R.drawable.day_repeat_left_057, R.drawable.day_repeat_left_058, R.drawable.day_repeat_left_059,
			R.drawable.day_repeat_left_060, R.drawable.day_repeat_left_061, R.drawable.day_repeat_left_062, R.drawable.day_repeat_left_063,
			R.drawable.day_repeat_left_064, R.drawable.day_repeat_left_065, R.drawable.day_repeat_left_066, R.drawable.day_repeat_left_067,
			R.drawable.day_repeat_left_068, R.drawable.day_repeat_left_069, R.drawable.day_repeat_left_070, R.drawable.day_repeat_left_071,
			R.drawable.day_repeat_left_072, R.drawable.day_repeat_left_073, R.drawable.day_repeat_left_074, R.drawable.day_repeat_left_075,
			R.drawable.day_repeat_left_076, R.drawable.day_repeat_left_077, R.drawable.day_repeat_left_078, R.drawable.day_repeat_left_079,
			R.drawable.day_repeat_left_080, R.drawable.day_repeat_left_081, R.drawable.day_repeat_left_082, R.drawable.day_repeat_left_083,
			R.drawable.day_repeat_left_084, R.drawable.day_repeat_left_085, R.drawable.day_repeat_left_086, R.drawable.day_repeat_left_087,
			R.drawable.day_repeat_left_088, R.drawable.day_repeat_left_089, R.drawable.day_repeat_left_090, R.drawable.day_repeat_left_091,
			R.drawable.day_repeat_left_092, R.drawable.day_repeat_left_093, R.drawable.day_repeat_left_094, R.drawable.day_repeat_left_095,
			R.drawable.day_repeat_left_096, R.drawable.day_repeat_left_097, R.drawable.day_repeat_left_098, R.drawable.day_repeat_left_099,
			R.drawable.day_repeat_left_100, R.drawable.day_repeat_left_101, R.drawable.day_repeat_left_102, R.drawable.day_repeat_left_103,
			R.drawable.day_repeat_left_104, R.drawable.day_repeat_left_105, R.drawable.day_repeat_left_106, R.drawable.day_repeat_left_107,
			R.drawable.day_repeat_left_108, R.drawable.day_repeat_left_109, R.drawable.day_repeat_left_110, R.drawable.day_repeat_left_111,
			R.drawable.day_repeat_left_112, R.drawable.day_repeat_left_113, R.drawable.day_repeat_left_114, R.drawable.day_repeat_left_115,
			R.drawable.day_repeat_left_116, R.drawable.day_repeat_left_117, R.drawable.day_repeat_left_118, R.drawable.day_repeat_left_119,
			R.drawable.day_repeat_left_120, R.drawable.day_repeat_left_121, R.drawable.day_repeat_left_122, R.drawable.day_repeat_left_123,
			R.drawable.day_repeat_left_124, R.drawable.day_repeat_left_125, R.drawable.day_repeat_left_126, R.drawable.day_repeat_left_127,
			R.drawable.day_repeat_left_128, R.drawable.day_repeat_left_129, R.drawable.day_repeat_left_130, R.drawable.day_repeat_left_131,
			R.drawable.day_repeat_left_132, R.drawable.day_repeat_left_133, R.drawable.day_repeat_left_134, R.drawable.day_repeat_left_135,
			R.drawable.day_repeat_left_136, R.drawable.day_repeat_left_137, R.drawable.day_repeat_left_138, R.drawable.day_repeat_left_139,
			R.drawable.day_repeat_left_140, R.drawable.day_repeat_left_141, R.drawable.day_repeat_left_142, R.drawable.day_repeat_left_143,
			R.drawable.day_repeat_left_144, R.drawable.day_repeat_left_145, R.drawable.day_repeat_left_146, R.drawable.day_repeat_left_147,
			R.drawable.day_repeat_left_148, R.drawable.day_repeat_left_149, R.drawable.day_repeat_left_150, R.drawable.day_repeat_left_151,
			R.drawable.day_repeat_left_152, R.drawable.day_repeat_left_153, R.drawable.day_repeat_left_154, R.drawable.day_repeat_left_155,
			R.drawable.day_repeat_left_156, R.drawable.day_repeat_left_157, R.drawable.day_repeat_left_158, R.drawable.day_repeat_left_159,
			R.drawable.day_repeat_left_160, R.drawable.day_repeat_left_161, R.drawable.day_repeat_left_162, R.drawable.day_repeat_left_163,
			R.drawable.day_repeat_left_164, R.drawable.day_repeat_left_165, R.drawable.day_repeat_left_166, R.drawable.day_repeat_left_167,
			R.drawable.day_repeat_left_168, R.drawable.day_repeat_left_169, R.drawable.day_repeat_left_170, R.drawable.day_repeat_left_171,
			R.drawable.day_repeat_left_172, R.drawable.day_repeat_left_173, R.drawable.day_repeat_left_174, R.drawable.day_repeat_left_175,
			R.drawable.day_repeat_left_176, R.drawable.day_repeat_left_177, R.drawable.day_repeat_left_178, R.drawable.day_repeat_left_179,
			R.drawable.day_repeat_left_180, R.drawable.day_repeat_left_181, R.drawable.day_repeat_left_182, R.drawable.day_repeat_left_183,
			R.drawable.day_repeat_left_184, R.drawable.day_repeat_left_185, R.drawable.day_repeat_left_186, R.drawable.day_repeat_left_187,
			R.drawable.day_repeat_left_188, R.drawable.day_repeat_left_189, R.drawable.day_repeat_left_190, R.drawable.day_repeat_left_191,
			R.drawable.day_repeat_left_192, R.drawable.day_repeat_left_193, R.drawable.day_repeat_left_194, R.drawable.day_repeat_left_195,
			R.drawable.day_repeat_left_196, R.drawable.day_repeat_left_197, R.drawable.day_repeat_left_198, R.drawable.day_repeat_left_199,
			R.drawable.day_repeat_left_200, R.drawable.day_repeat_left_201, R.drawable.day_repeat_left_202, R.drawable.day_repeat_left_203,
			R.drawable.day_repeat_left_204, R.drawable.day_repeat_left_205, R.drawable.day_repeat_left_206, R.drawable.day_repeat_left_207,
			R.drawable.day_repeat_left_208, R.drawable.day_repeat_left_209, R.drawable.day_repeat_left_210, R.drawable.day_repeat_left_211,
			R.drawable.day_repeat_left_212, R.drawable.day_repeat_left_213, R.drawable.day_repeat_left_214, R.drawable.day_repeat_left_215,
			R.drawable.day_repeat_left_216, R.drawable.day_repeat_left_217, R.drawable.day_repeat_left_218, R.drawable.day_repeat_left_219,
			R.drawable.day_repeat_left_220, R.drawable.day_repeat_left_221, R.drawable.day_repeat_left_222, R.drawable.day_repeat_left_223,
			R.drawable.day_repeat_left_224, R.drawable.day_repeat_left_225, R.drawable.day_repeat_left_226, R.drawable.day_repeat_left_227,
			R.drawable.day_repeat_left_228, R.drawable.day_repeat_left_229, R.drawable.day_repeat_left_230, R.drawable.day_repeat_left_231,
			R.drawable.day_repeat_left_232, R.drawable.day_repeat_left_233, R.drawable.day_repeat_left_234, R.drawable.day_repeat_left_235,
			R.drawable.day_repeat_left_236, R.drawable.day_repeat_left_237, R.drawable.day_repeat_left_238, R.drawable.day_repeat_left_239
	};

	public static int[] roundedShapeResRight_DayRepeat = {
			R.drawable.day_repeat_right_000, R.drawable.day_repeat_right_001, R.drawable.day_repeat_right_002, R.drawable.day_repeat_right_003,
			R.drawable.day_repeat_right_004, R.drawable.day_repeat_right_005, R.drawable.day_repeat_right_006, R.drawable.day_repeat_right_007,
			R.drawable.day_repeat_right_008, R.drawable.day_repeat_right_009, R.drawable.day_repeat_right_010, R.drawable.day_repeat_right_011,
			R.drawable.day_repeat_right_012, R.drawable.day_repeat_right_013, R.drawable.day_repeat_right_014, R.drawable.day_repeat_right_015,
			R.drawable.day_repeat_right_016, R.drawable.day_repeat_right_017, R.drawable.day_repeat_right_018, R.drawable.day_repeat_right_019,
			R.drawable.day_repeat_right_020, R.drawable.day_repeat_right_021, R.drawable.day_repeat_right_022, R.drawable.day_repeat_right_023,
			R.drawable.day_repeat_right_024, R.drawable.day_repeat_right_025, R.drawable.day_repeat_right_026, R.drawable.day_repeat_right_027,
			R.drawable.day_repeat_right_028, R.drawable.day_repeat_right_029, R.drawable.day_repeat_right_030, R.drawable.day_repeat_right_031,
			R.drawable.day_repeat_right_032, R.drawable.day_repeat_right_033, R.drawable.day_repeat_right_034, R.drawable.day_repeat_right_035,
			R.drawable.day_repeat_right_036, R.drawable.day_repeat_right_037, R.drawable.day_repeat_right_038, R.drawable.day_repeat_right_039,
			R.drawable.day_repeat_right_040, R.drawable.day_repeat_right_041, R.drawable.day_repeat_right_042, R.drawable.day_repeat_right_043,
			R.drawable.day_repeat_right_044, R.drawable.day_repeat_right_045, R.drawable.day_repeat_right_046, R.drawable.day_repeat_right_047,
			R.drawable.day_repeat_right_048, R.drawable.day_repeat_right_049, R.drawable.day_repeat_right_050, R.drawable.day_repeat_right_051,
			R.drawable.day_repeat_right_052, R.drawable.day_repeat_right_053, R.drawable.day_repeat_right_054, R.drawable.day_repeat_right_055,
			R.drawable.day_repeat_right_056, R.drawable.day_repeat_right_057, R.drawable.day_repeat_right_058, R.drawable.day_repeat_right_059,
			R.drawable.day_repeat_right_060, R.drawable.day_repeat_right_061, R.drawable.day_repeat_right_062, R.drawable.day_repeat_right_063,
			R.drawable.day_repeat_right_064, R.drawable.day_repeat_right_065, R.drawable.day_repeat_right_066, R.drawable.day_repeat_right_067,
			R.drawable.day_repeat_right_068, R.drawable.day_repeat_right_069, R.drawable.day_repeat_right_070, R.drawable.day_repeat_right_071,
			R.drawable.day_repeat_right_072, R.drawable.day_repeat_right_073, R.drawable.day_repeat_right_074, R.drawable.day_repeat_right_075,
			R.drawable.day_repeat_right_076, R.drawable.day_repeat_right_077, R.drawable.day_repeat_right_078, R.drawable.day_repeat_right_079,
			R.drawable.day_repeat_right_080, R.drawable.day_repeat_right_081, R.drawable.day_repeat_right_082, R.drawable.day_repeat_right_083,
			R.drawable.day_repeat_right_084, R.drawable.day_repeat_right_085, R.drawable.day_repeat_right_086, R.drawable.day_repeat_right_087,
			R.drawable.day_repeat_right_088, R.drawable.day_repeat_right_089, R.drawable.day_repeat_right_090, R.drawable.day_repeat_right_091,
			R.drawable.day_repeat_right_092, R.drawable.day_repeat_right_093, R.drawable.day_repeat_right_094, R.drawable.day_repeat_right_095,
			R.drawable.day_repeat_right_096, R.drawable.day_repeat_right_097, R.drawable.day_repeat_right_098, R.drawable.day_repeat_right_099,
			R.drawable.day_repeat_right_100, R.drawable.day_repeat_right_101, R.drawable.day_repeat_right_102, R.drawable.day_repeat_right_103,
			R.drawable.day_repeat_right_104, R.drawable.day_repeat_right_105, R.drawable.day_repeat_right_106, R.drawable.day_repeat_right_107,
			R.drawable.day_repeat_right_108, R.drawable.day_repeat_right_109, R.drawable.day_repeat_right_110, R.drawable.day_repeat_right_111,
			R.drawable.day_repeat_right_112, R.drawable.day_repeat_right_113, R.drawable.day_repeat_right_114, R.drawable.day_repeat_right_115,
			R.drawable.day_repeat_right_116, R.drawable.day_repeat_right_117, R.drawable.day_repeat_right_118, R.drawable.day_repeat_right_119,
			R.drawable.day_repeat_right_120, R.drawable.day_repeat_right_121, R.drawable.day_repeat_right_122, R.drawable.day_repeat_right_123,
			R.drawable.day_repeat_right_124, R.drawable.day_repeat_right_125, R.drawable.day_repeat_right_126, R.drawable.day_repeat_right_127,
			R.drawable.day_repeat_right_128, R.drawable.day_repeat_right_129, R.drawable.day_repeat_right_130, R.drawable.day_repeat_right_131,
			R.drawable.day_repeat_right_132, R.drawable.day_repeat_right_133, R.drawable.day_repeat_right_134, R.drawable.day_repeat_right_135,
			R.drawable.day_repeat_right_136, R.drawable.day_repeat_right_137, R.drawable.day_repeat_right_138, R.drawable.day_repeat_right_139,
			R.drawable.day_repeat_right_140, R.drawable.day_repeat_right_141, R.drawable.day_repeat_right_142, R.drawable.day_repeat_right_143,
			R.drawable.day_repeat_right_144, R.drawable.day_repeat_right_145, R.drawable.day_repeat_right_146, R.drawable.day_repeat_right_147,
			R.drawable.day_repeat_right_148, R.drawable.day_repeat_right_149, R.drawable.day_repeat_right_150, R.drawable.day_repeat_right_151,
			R.drawable.day_repeat_right_152, R.drawable.day_repeat_right_153, R.drawable.day_repeat_right_154, R.drawable.day_repeat_right_155,
			R.drawable.day_repeat_right_156, R.drawable.day_repeat_right_157, R.drawable.day_repeat_right_158, R.drawable.day_repeat_right_159,
			R.drawable.day_repeat_right_160, R.drawable.day_repeat_right_161, R.drawable.day_repeat_right_162, R.drawable.day_repeat_right_163,
			R.drawable.day_repeat_right_164, R.drawable.day_repeat_right_165, R.drawable.day_repeat_right_166, R.drawable.day_repeat_right_167,
			R.drawable.day_repeat_right_168, R.drawable.day_repeat_right_169, R.drawable.day_repeat_right_170, R.drawable.day_repeat_right_171,
			R.drawable.day_repeat_right_172, R.drawable.day_repeat_right_173, R.drawable.day_repeat_right_174, R.drawable.day_repeat_right_175,
			R.drawable.day_repeat_right_176, R.drawable.day_repeat_right_177, R.drawable.day_repeat_right_178, R.drawable.day_repeat_right_179,
			R.drawable.day_repeat_right_180, R.drawable.day_repeat_right_181, R.drawable.day_repeat_right_182, R.drawable.day_repeat_right_183,
			R.drawable.day_repeat_right_184, R.drawable.day_repeat_right_185, R.drawable.day_repeat_right_186, R.drawable.day_repeat_right_187,
			R.drawable.day_repeat_right_188, R.drawable.day_repeat_right_189, R.drawable.day_repeat_right_190, R.drawable.day_repeat_right_191,
			R.drawable.day_repeat_right_192, R.drawable.day_repeat_right_193, R.drawable.day_repeat_right_194, R.drawable.day_repeat_right_195,
			R.drawable.day_repeat_right_196, R.drawable.day_repeat_right_197, R.drawable.day_repeat_right_198, R.drawable.day_repeat_right_199,
			R.drawable.day_repeat_right_200, R.drawable.day_repeat_right_201, R.drawable.day_repeat_right_202, R.drawable.day_repeat_right_203,
			R.drawable.day_repeat_right_204, R.drawable.day_repeat_right_205, R.drawable.day_repeat_right_206, R.drawable.day_repeat_right_207,
			R.drawable.day_repeat_right_208, R.drawable.day_repeat_right_209, R.drawable.day_repeat_right_210, R.drawable.day_repeat_right_211,
			R.drawable.day_repeat_right_212, R.drawable.day_repeat_right_213, R.drawable.day_repeat_right_214, R.drawable.day_repeat_right_215,
			R.drawable.day_repeat_right_216, R.drawable.day_repeat_right_217, R.drawable.day_repeat_right_218, R.drawable.day_repeat_right_219,
			R.drawable.day_repeat_right_220, R.drawable.day_repeat_right_221, R.drawable.day_repeat_right_222, R.drawable.day_repeat_right_223,
			R.drawable.day_repeat_right_224, R.drawable.day_repeat_right_225, R.drawable.day_repeat_right_226, R.drawable.day_repeat_right_227,
			R.drawable.day_repeat_right_228, R.drawable.day_repeat_right_229, R.drawable.day_repeat_right_230, R.drawable.day_repeat_right_231,
			R.drawable.day_repeat_right_232, R.drawable.day_repeat_right_233, R.drawable.day_repeat_right_234, R.drawable.day_repeat_right_235,
			R.drawable.day_repeat_right_236, R.drawable.day_repeat_right_237, R.drawable.day_repeat_right_238, R.drawable.day_repeat_right_239
	};

	public static int[] roundedShapeResCenter_DayRepeat = {
			R.drawable.day_repeat_center_000, R.drawable.day_repeat_center_001, R.drawable.day_repeat_center_002, R.drawable.day_repeat_center_003,
			R.drawable.day_repeat_center_004, R.drawable.day_repeat_center_005, R.drawable.day_repeat_center_006, R.drawable.day_repeat_center_007,
			R.drawable.day_repeat_center_008, R.drawable.day_repeat_center_009, R.drawable.day_repeat_center_010, R.drawable.day_repeat_center_011,
			R.drawable.day_repeat_center_012, R.drawable.day_repeat_center_013, R.drawable.day_repeat_center_014, R.drawable.day_repeat_center_015,
			R.drawable.day_repeat_center_016, R.drawable.day_repeat_center_017, R.drawable.day_repeat_center_018, R.drawable.day_repeat_center_019,
			R.drawable.day_repeat_center_020, R.drawable.day_repeat_center_021, R.drawable.day_repeat_center_022, R.drawable.day_repeat_center_023,
			R.drawable.day_repeat_center_024, R.drawable.day_repeat_center_025, R.drawable.day_repeat_center_026, R.drawable.day_repeat_center_027,
			R.drawable.day_repeat_center_028, R.drawable.day_repeat_center_029, R.drawable.day_repeat_center_030, R.drawable.day_repeat_center_031,
			R.drawable.day_repeat_center_032, R.drawable.day_repeat_center_033, R.drawable.day_repeat_center_034, R.drawable.day_repeat_center_035,
			R.drawable.day_repeat_center_036, R.drawable.day_repeat_center_037, R.drawable.day_repeat_center_038, R.drawable.day_repeat_center_039,
			R.drawable.day_repeat_center_040, R.drawable.day_repeat_center_041, R.drawable.day_repeat_center_042, R.drawable.day_repeat_center_043,
			R.drawable.day_repeat_center_044, R.drawable.day_repeat_center_045, R.drawable.day_repeat_center_046, R.drawable.day_repeat_center_047,
			R.drawable.day_repeat_center_048, R.drawable.day_repeat_center_049, R.drawable.day_repeat_center_050, R.drawable.day_repeat_center_051,
			R.drawable.day_repeat_center_052, R.drawable.day_repeat_center_053, R.drawable.day_repeat_center_054, R.drawable.day_repeat_center_055,
			R.drawable.day_repeat_center_056, R.drawable.day_repeat_center_057, R.drawable.day_repeat_center_058, R.drawable.day_repeat_center_059,
			R.drawable.day_repeat_center_060, R.drawable.day_repeat_center_061, R.drawable.day_repeat_center_062, R.drawable.day_repeat_center_063,
			R.drawable.day_repeat_center_064, R.drawable.day_repeat_center_065, R.drawable.day_repeat_center_066, R.drawable.day_repeat_center_067,
			R.drawable.day_repeat_center_068, R.drawable.day_repeat_center_069, R.drawable.day_repeat_center_070, R.drawable.day_repeat_center_071,
			R.drawable.day_repeat_center_072, R.drawable.day_repeat_center_073, R.drawable.day_repeat_center_074, R.drawable.day_repeat_center_075,
			R.drawable.day_repeat_center_076, R.drawable.day_repeat_center_077, R.drawable.day_repeat_center_078, R.drawable.day_repeat_center_079,
			R.drawable.day_repeat_center_080, R.drawable.day_repeat_center_081, R.drawable.day_repeat_center_082, R.drawable.day_repeat_center_083,
			R.drawable.day_repeat_center_084, R.drawable.day_repeat_center_085, R.drawable.day_repeat_center_086, R.drawable.day_repeat_center_087,
			R.drawable.day_repeat_center_088, R.drawable.day_repeat_center_089, R.drawable.day_repeat_center_090, R.drawable.day_repeat_center_091,
			R.drawable.day_repeat_center_092, R.drawable.day_repeat_center_093, R.drawable.day_repeat_center_094, R.drawable.day_repeat_center_095,
			R.drawable.day_repeat_center_096, R.drawable.day_repeat_center_097, R.drawable.day_repeat_center_098, R.drawable.day_repeat_center_099,
			R.drawable.day_repeat_center_100, R.drawable.day_repeat_center_101, R.drawable.day_repeat_center_102, R.drawable.day_repeat_center_103,
			R.drawable.day_repeat_center_104, R.drawable.day_repeat_center_105, R.drawable.day_repeat_center_106, R.drawable.day_repeat_center_107,
			R.drawable.day_repeat_center_108, R.drawable.day_repeat_center_109, R.drawable.day_repeat_center_110, R.drawable.day_repeat_center_111,
			R.drawable.day_repeat_center_112, R.drawable.day_repeat_center_113, R.drawable.day_repeat_center_114, R.drawable.day_repeat_center_115,
			R.drawable.day_repeat_center_116, R.drawable.day_repeat_center_117, R.drawable.day_repeat_center_118, R.drawable.day_repeat_center_119,
			R.drawable.day_repeat_center_120, R.drawable.day_repeat_center_121, R.drawable.day_repeat_center_122, R.drawable.day_repeat_center_123,
			R.drawable.day_repeat_center_124, R.drawable.day_repeat_center_125, R.drawable.day_repeat_center_126, R.drawable.day_repeat_center_127,
			R.drawable.day_repeat_center_128, R.drawable.day_repeat_center_129, R.drawable.day_repeat_center_130, R.drawable.day_repeat_center_131,
			R.drawable.day_repeat_center_132, R.drawable.day_repeat_center_133, R.drawable.day_repeat_center_134, R.drawable.day_repeat_center_135,
			R.drawable.day_repeat_center_136, R.drawable.day_repeat_center_137, R.drawable.day_repeat_center_138, R.drawable.day_repeat_center_139,
			R.drawable.day_repeat_center_140, R.drawable.day_repeat_center_141, R.drawable.day_repeat_center_142, R.drawable.day_repeat_center_143,
			R.drawable.day_repeat_center_144, R.drawable.day_repeat_center_145, R.drawable.day_repeat_center_146, R.drawable.day_repeat_center_147,
			R.drawable.day_repeat_center_148, R.drawable.day_repeat_center_149, R.drawable.day_repeat_center_150, R.drawable.day_repeat_center_151,
			R.drawable.day_repeat_center_152, R.drawable.day_repeat_center_153, R.drawable.day_repeat_center_154, R.drawable.day_repeat_center_155,
			R.drawable.day_repeat_center_156, R.drawable.day_repeat_center_157, R.drawable.day_repeat_center_158, R.drawable.day_repeat_center_159,
			R.drawable.day_repeat_center_160, R.drawable.day_repeat_center_161, R.drawable.day_repeat_center_162, R.drawable.day_repeat_center_163,
			R.drawable.day_repeat_center_164, R.drawable.day_repeat_center_165, R.drawable.day_repeat_center_166, R.drawable.day_repeat_center_167,
			R.drawable.day_repeat_center_168, R.drawable.day_repeat_center_169, R.drawable.day_repeat_center_170, R.drawable.day_repeat_center_171,
			R.drawable.day_repeat_center_172, R.drawable.day_repeat_center_173, R.drawable.day_repeat_center_174, R.drawable.day_repeat_center_175,
			R.drawable.day_repeat_center_176, R.drawable.day_repeat_center_177, R.drawable.day_repeat_center_178, R.drawable.day_repeat_center_179,
			R.drawable.day_repeat_center_180, R.drawable.day_repeat_center_181, R.drawable.day_repeat_center_182, R.drawable.day_repeat_center_183,
			R.drawable.day_repeat_center_184, R.drawable.day_repeat_center_185, R.drawable.day_repeat_center_186, R.drawable.day_repeat_center_187,
			R.drawable.day_repeat_center_188, R.drawable.day_repeat_center_189, R.drawable.day_repeat_center_190, R.drawable.day_repeat_center_191,
			R.drawable.day_repeat_center_192, R.drawable.day_repeat_center_193, R.drawable.day_repeat_center_194, R.drawable.day_repeat_center_195,
			R.drawable.day_repeat_center_196, R.drawable.day_repeat_center_197, R.drawable.day_repeat_center_198, R.drawable.day_repeat_center_199,
			R.drawable.day_repeat_center_200, R.drawable.day_repeat_center_201, R.drawable.day_repeat_center_202, R.drawable.day_repeat_center_203,
			R.drawable.day_repeat_center_204, R.drawable.day_repeat_center_205, R.drawable.day_repeat_center_206, R.drawable.day_repeat_center_207,
			R.drawable.day_repeat_center_208, R.drawable.day_repeat_center_209, R.drawable.day_repeat_center_210, R.drawable.day_repeat_center_211,
			R.drawable.day_repeat_center_212, R.drawable.day_repeat_center_213, R.drawable.day_repeat_center_214, R.drawable.day_repeat_center_215,
			R.drawable.day_repeat_center_216, R.drawable.day_repeat_center_217, R.drawable.day_repeat_center_218, R.drawable.day_repeat_center_219,
			R.drawable.day_repeat_center_220, R.drawable.day_repeat_center_221, R.drawable.day_repeat_center_222, R.drawable.day_repeat_center_223,
			R.drawable.day_repeat_center_224, R.drawable.day_repeat_center_225, R.drawable.day_repeat_center_226, R.drawable.day_repeat_center_227,
			R.drawable.day_repeat_center_228, R.drawable.day_repeat_center_229, R.drawable.day_repeat_center_230, R.drawable.day_repeat_center_231,
			R.drawable.day_repeat_center_232, R.drawable.day_repeat_center_233, R.drawable.day_repeat_center_234, R.drawable.day_repeat_center_235,
			R.drawable.day_repeat_center_236, R.drawable.day_repeat_center_237, R.drawable.day_repeat_center_238, R.drawable.day_repeat_center_239
	};


	/**
	 * Twelve opaque ARGB colours. readOxColorValuePreferences uses only the first ten, as
	 * fallbacks for color1_value to color10_value.
	 */
	public static final int[] DEFAULT_OX_COLOR =
	{
		0xFFFF0000, 0xFFFB00BF, 0xFFFFA500, 0xFF0000FF, 0xFF543FD4,	0xFF000000,
		0xFF00FF00, 0xFF008800, 0xFF3E5E59, 0xFF409DAE, 0xFFFDA87F, 0xFFCA9B31
	};

	/**
	 * Holds the same twelve values as DEFAULT_OX_COLOR in a separate array.
	 * readDayColorValuePreferences takes entries 0 to 9 as defaults for day_color1_value to
	 * day_color10_value.
	 */
	public static final int[] DEFAULT_DAY_TEXT_COLOR =
	{
		0xFFFF0000, 0xFFFB00BF, 0xFFFFA500, 0xFF0000FF, 0xFF543FD4,	0xFF000000,
		0xFF00FF00, 0xFF008800, 0xFF3E5E59, 0xFF409DAE, 0xFFFDA87F, 0xFFCA9B31
	};
    /**
     * Thirteen entries. Entry 0 has alpha 0, so it is fully transparent, while the rest are
     * opaque. readDayColorValuePreferences reads entries 0 to 9.
     */
    public static final int[] DEFAULT_DAY_BACKGROUND_COLOR =
	{
        0x00FFFFFF, 0xFFFCB5B5, 0xFFFEDDE5, 0xFFFFD4AA, 0xFFFFFF8C, 0xFFCCCBFF,
        0xFFD8F1FF, 0xFFCCFFFF, 0xFFD4FCD5, 0xFFE3E3E3, 0xFFFFD570, 0xFFE7ACE7,
		0xFF87C9EE
    };
	public static final int[] DEFAULT_CALENDAR_BACKGROUND_COLOR =
			{
					0xFFFFFFFF, 0xFFE2E2E2, 0xFFFEDDE5, 0xFFCCCBFF, 0xFFFFFF8C, 0xFFFCB5B5,
					0xFFCCFFFF, 0xFFFFD4AA, 0xFFD4FCD5, 0xFFD8F1FF, 0xFFFFE096, 0xFFFFCCFF
			};

	/**
	 * Exclusive upper bound of the search loop in searchSimilarColor. That loop starts at 1, so
	 * rows 1 to 238 of colorSample are compared.
	 */
	private final static int SAMPLE_COLOR_COUNT = 239;
	/**
	 * Eighteen slots: twelve opaque colours followed by six zeros, which are fully transparent
	 * black. Every palette below it uses the same twelve-plus-six layout.
	 */
	final static int[] DEFAULT_COLOR =
	{
			0xFF000000, 0xFF888888, 0xFF0000FF, 0xFF409DAE, 0xFF3E5E59,
			0xFF008000, 0xFFFF0000, 0xFFFFA500, 0xFFFF00FF, 0xFF800080,
			0xFF754C24, 0xFFF07B72, 0, 0, 0, 0, 0, 0
	};

	final static int[] DEFAULT_CONTENT_TEXT_COLOR =
	{
			0xFF000000, 0xFF888888, 0xFF0000FF, 0xFF409DAE, 0xFF3E5E59,
			0xFF008000, 0xFFFF0000, 0xFFFFA500, 0xFFFF00FF, 0xFF800080,
			0xFF754C24, 0xFFF07B72, 0, 0, 0, 0, 0, 0
	};

	/**
	 * Entry 0 has alpha 0, so picking the first choice yields a fully transparent colour rather
	 * than white.
	 */
	final static int[] DEFAULT_CONTENT_BACKGROUND_COLOR =
	{
			0x00FFFFFF, 0xFFFFFF00, 0xFF87CEFA, 0xFF03D7FE, 0xFF04FDD6, 0xFF7CFC00,
			0xFFFF0000, 0xFFFFA500, 0xFFFF00FF, 0xFFFFC3FF, 0xFF66FEB2, 0xFFDCDCDC,
			0, 0, 0, 0, 0, 0
	};

	final static int[] DEFAULT_TOP_DESIGN_TEXT_COLOR =
	{
			0xFF000000, 0xFF0000FF, 0xFF009900, 0xFFFD95FF, 0xFF409DAE, 0xFF3E5E59,
			0xFFFFFFFF, 0xFF543FD4, 0xFFA8BE38, 0xFFFFA500, 0xFF50BCDF, 0xFF754C24,
			0, 0, 0, 0, 0, 0
	};
	final static int[] DEFAULT_TOP_DESIGN_BACKGROUND_COLOR =
	{
			0xFF000000, 0xFF0000FF, 0xFF009900, 0xFFFD95FF, 0xFF409DAE, 0xFF3E5E59,
			0xFFFFFFFF, 0xFF543FD4, 0xFFA8BE38, 0xFFFFA500, 0xFF50BCDF, 0xFF754C24,
			0, 0, 0, 0, 0, 0
	};
	final static int[] DEFAULT_WEEK_DAY_COLOR =
	{
			0xFF000000, 0xFF0000FF, 0xFF009900, 0xFFFD95FF, 0xFF409DAE, 0xFF3E5E59,
			0xFFFF0000, 0xFF543FD4, 0xFFFFA500, 0xFFA8BE38, 0xFF50BCDF, 0xFF754C24,
			0, 0, 0, 0, 0, 0
	};
	final static int[] DEFAULT_SATURDAY_COLOR =
	{
			0xFF2040FF, 0xFF0000FF, 0xFF009900, 0xFFFD95FF, 0xFF409DAE, 0xFF3E5E59,
			0xFFFF0000, 0xFF543FD4, 0xFFFFA500, 0xFFA8BE38, 0xFF50BCDF, 0xFF754C24,
			0, 0, 0, 0, 0, 0
	};
	final static int[] DEFAULT_SUNDAY_COLOR =
	{
			0xFFEC4E4E, 0xFF0000FF, 0xFF009900, 0xFFFD95FF, 0xFF409DAE, 0xFF3E5E59,
			0xFFFF0000, 0xFF543FD4, 0xFFFFA500, 0xFFA8BE38, 0xFF50BCDF, 0xFF754C24,
			0, 0, 0, 0, 0, 0
	};
	final static int[] DEFAULT_HOLIDAY_COLOR =
	{
			0xFFEC4E4E, 0xFF0000FF, 0xFF009900, 0xFFFD95FF, 0xFF409DAE, 0xFF3E5E59,
			0xFFFF0000, 0xFF543FD4, 0xFFFFA500, 0xFFA8BE38, 0xFF50BCDF, 0xFF754C24,
			0, 0, 0, 0, 0, 0
	};
	final static int[] DEFAULT_ANNIVERSARY_COLOR =
	{
			0xFF543FD4, 0xFF000000, 0xFF0000FF, 0xFF409DAE, 0xFF3E5E59,
			0xFF008000, 0xFFFF0000, 0xFFFFA500, 0xFFFF00FF, 0xFF800080,
			0xFF754C24, 0xFFF07B72, 0, 0, 0, 0, 0, 0
	};
	final static int[] DEFAULT_TODAY_COLOR =
	{
			0xFFFF0000, 0xFF0000FF, 0xFF009900, 0xFFFD95FF, 0xFF409DAE, 0xFF3E5E59,
			0xFFFFFF00, 0xFF543FD4, 0xFFFFA500, 0xFFA8BE38, 0xFF50BCDF, 0xFF754C24,
			0, 0, 0, 0, 0, 0
	};
	final static int[] DEFAULT_BOTTOM_DESIGN_COLOR =
	{
			0xFFF4F4F4, 0xFF0000FF, 0xFF009900, 0xFFFD95FF, 0xFF409DAE, 0xFF3E5E59,
			0xFFFFFFFF, 0xFF543FD4, 0xFFA8BE38, 0xFFFFA500, 0xFF50BCDF, 0xFF754C24,
			0, 0, 0, 0, 0, 0
	};
	final static int[] DEFAULT_WIDGET_55_TOP_COLOR =
	{
			0xFFAAAAAA, 0xFF0000FF, 0xFF009900, 0xFFFD95FF, 0xFF409DAE, 0xFF3E5E59,
			0xFFFFFFFF, 0xFF543FD4, 0xFFA8BE38, 0xFFFFA500, 0xFF50BCDF, 0xFF754C24,
			0, 0, 0, 0, 0, 0
	};
	final static int[] DEFAULT_WIDGET_55_DAY_BACKGROUND_COLOR =
	{
            0xFFAAAAAA, 0xFF0000FF, 0xFF009900, 0xFFFD95FF, 0xFF409DAE, 0xFF3E5E59,
			0xFFFFFFFF, 0xFF543FD4, 0xFFA8BE38, 0xFFFFA500, 0xFF50BCDF, 0xFF754C24,
			0, 0, 0, 0, 0, 0
	};

	/**
	 * Entry 0 has alpha 0x80, making it half transparent, while the other eleven set colours are
	 * opaque. Their RGB values reappear in the same order among the last rows of colorSample.
	 */
	final static int[] DEFAULT_SCHEDULE_BACKGROUND_COLOR =
	{
		0x80F8F8F8, 0xFFEDF9EE, 0xFFFDF8EA, 0xFFEEFDDA,
		0xFFF4FEFE, 0xFFFFEEFB, 0xFFF3F3FF, 0xFFFDE0E7,
		0xFFFFFFEB, 0xFFFFF5F5, 0xFFF0F6F9, 0xFFF8F2ED, 0, 0, 0, 0, 0, 0
	};

	/**
	 * Process-wide pen state. readMakeImagePenAttribute overwrites both fields and
	 * initDefaultPenThickness overwrites the thickness, so the thickness seen depends on which of
	 * the two ran last.
	 */
	public static class PenSettings
	{
		/**
		 * Same default value that readMakeImagePenAttribute falls back to, both for an absent key
		 * and for a wrongly typed one; keep the two equal.
		 */
		public static int penColor = 0xFFFF00FF;
		/**
		 * Stays 0 until a thickness is read from preferences or initialised from a size.
		 */
		public static float penThickness = 0;
	}

	/**
	 * ox_color (ten slots) is filled by readOxColorValuePreferences; is_ox_image and ox_image
	 * (nine slots) are filled by readMadeImageValuePreferences. A null entry in ox_image means the
	 * names have not been read yet, which both special-day methods test before drawing.
	 */
	public static class MadeImageSettings
	{
		public static int[] ox_color = new int[MADEIMAGECOUNT+1];
		public static boolean[] is_ox_image = new boolean[MADEIMAGECOUNT];
		public static String[] ox_image = new String[MADEIMAGECOUNT];
	}

	/**
	 * Ten day text colours and ten day background colours, filled by readDayColorValuePreferences.
	 * Before that every slot holds 0, which is transparent black.
	 */
	public static class DayColorSettings
	{
		public static int[] day_color = new int[MADEIMAGECOUNT+1];
		public static int[] background_color = new int[MADEIMAGECOUNT+1];
	}

	/**
	 * Recolours the widget's existing background in place instead of replacing it, so its shape,
	 * corners and stroke stay. Only ShapeDrawable, GradientDrawable and ColorDrawable are handled;
	 * a null background or any other drawable type leaves the widget unchanged.
	 */
	public static void changeBackgroundColor (EditText editTextWidget, int color)
	{
		Drawable background = editTextWidget.getBackground();

		// ShapeDrawable has no setColor, so the colour is set on the Paint it draws with.
		if (background instanceof ShapeDrawable)
		{
			((ShapeDrawable) background).getPaint().setColor(color);
		}
		else if (background instanceof GradientDrawable)
		{
			((GradientDrawable) background).setColor(color);
		}
		else if (background instanceof ColorDrawable)
		{
			((ColorDrawable) background).setColor(color);
		}
	}

	/**
	 * Uses the same type checks as the EditText overload, applied to the view's background and not
	 * to the image the ImageView shows.
	 */
	public static void changeBackgroundColor (ImageView imageViewWidget, int color)
	{
		Drawable background = imageViewWidget.getBackground();

		if (background instanceof ShapeDrawable)
		{
			((ShapeDrawable) background).getPaint().setColor(color);
		}
		else if (background instanceof GradientDrawable)
		{
			((GradientDrawable) background).setColor(color);
		}
		else if (background instanceof ColorDrawable)
		{
			((ColorDrawable) background).setColor(color);
		}
	}

	/**
	 * Works like the other overloads, with one more case. A LayerDrawable has no single fill
	 * colour, so it gets a SRC colour filter over all its layers, which discards the layers' own
	 * colours and alpha in favour of the given colour.
	 */
	public static void changeBackgroundColor (TextView textViewWidget, int color)
	{
		Drawable background = textViewWidget.getBackground();

		if (background instanceof ShapeDrawable)
		{
			((ShapeDrawable) background).getPaint().setColor(color);
		}
		else if (background instanceof GradientDrawable)
		{
			((GradientDrawable) background).setColor(color);
		}
		else if (background instanceof ColorDrawable)
		{
			((ColorDrawable) background).setColor(color);
		}
		else if (background instanceof LayerDrawable)
		{
			((LayerDrawable) background).setColorFilter(color, PorterDuff.Mode.SRC);
		}
	}

	/**
	 * Does no type check: any background drawable gets a SRC_ATOP filter. That filter paints the
	 * colour only where the drawable already has pixels, keeping its alpha and outline. The
	 * background must be non-null, or the call throws NullPointerException.
	 */
	public static void changeBackgroundColor (LinearLayout linearLayout, int color)
	{
		// Get the background Drawable.
		Drawable bgDrawable = linearLayout.getBackground();
		// Change the color.
		bgDrawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
	}

	/**
	 * Maps a date to the Sunday, Saturday or weekday text colour held in CalendarSettings, read at
	 * call time so later settings changes apply. month is zero-based as in GregorianCalendar, so 0
	 * means January.
	 */
	public static int getYoilColor(int year, int month, int day)
	{
		int color;
		// The default calendar is lenient, so an out-of-range value rolls over instead of failing:
		// day 32 of month 0 lands on the second day of month 1.
		Calendar calToday = new GregorianCalendar(year, month, day);
		switch (calToday.get(Calendar.DAY_OF_WEEK))
		{
			case Calendar.SUNDAY:
				color = CalendarSettings.sundayColor;
				break;
			case Calendar.MONDAY:
			case Calendar.TUESDAY:
			case Calendar.WEDNESDAY:
			case Calendar.THURSDAY:
			case Calendar.FRIDAY:
				color = CalendarSettings.weekdayColor;
				break;
			case Calendar.SATURDAY:
				color = CalendarSettings.saturdayColor;
				break;
			// DAY_OF_WEEK yields 1 to 7, all handled above, so black is only a guard for the
			// switch.
			default:
				color = Color.BLACK;
		}
		return color;
	}

	// bitmap 전체 색 변경
	public static Bitmap changeColor(Bitmap bitmap, int color)
	{
		// Replaces every pixel whose value is not exactly 0 with color, so shapes become solid
		// silhouettes. Only fully transparent black counts as empty: 0x00FFFFFF is just as
		// invisible but is recoloured, and anti-aliased edges lose their partial alpha and take
		// the alpha of color. A null bitmap comes back as null.
		if (bitmap == null)
			return bitmap;

		// Works on a mutable ARGB_8888 copy, so the caller's bitmap is untouched and getPixels
		// yields 32-bit ARGB ints whatever the source config was.
		Bitmap ret = bitmap.copy(Bitmap.Config.ARGB_8888, true);
		int h = ret.getHeight();
		int w = ret.getWidth();
		// One int per pixel held in memory at once, so a 154 by 154 bitmap needs 23,716 ints.
		int[] pix = new int[h * w];

		// A stride of w packs the rows back to back, so index i is the pixel at column i % w and
		// row i / w.
		ret.getPixels(pix, 0, w, 0, 0, w, h);

		for (int i = 0; i < pix.length; ++i)
		{
			if (pix[i] != Color.TRANSPARENT)
				pix[i] = color;
		}
		ret.setPixels(pix, 0, w, 0, 0, w, h);

		return ret;
	}

	/**
	 * 아이콘 컬러 변경
	 * @param context 컨텍스트
	 * @param imageView 아이콘 이미지뷰
	 * @param iconResId 아이콘 리소스
	 * @param color 바꿀 컬러 값
	 */
	public static void changeIconColor(Context context, ImageView imageView, int iconResId, int color)
    {
        // When the resource yields null, the method returns early and the image view keeps what it
        // showed before.
        Drawable drawable = AppCompatResources.getDrawable(context, iconResId);
        if ( drawable == null)	return;

        // wrap makes the drawable tintable on older platforms. setTint then colours it using the
        // drawable's own alpha as the mask, so soft edges stay soft, unlike with changeColor.
        Drawable drawableCompat = DrawableCompat.wrap(drawable);
        DrawableCompat.setTint(drawableCompat, color);
        imageView.setImageDrawable(drawableCompat);
    }

	/**
	 * Renders a drawable resource into a new bitmap of exactly width by height, stretching it over
	 * the whole area, so a nine-patch keeps its borders while its centre grows. Both sizes must be
	 * positive, since Bitmap.createBitmap rejects zero or negative ones. If the drawable is null,
	 * the blank bitmap is returned.
	 */
	public static Bitmap getBitmapFromNinePatchDrawable(Context context, int drawableId, int width, int height)
	{
		// A fresh ARGB_8888 bitmap starts fully transparent, so whatever the drawable leaves
		// unpainted stays transparent in the result.
		Bitmap newBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Drawable drawable = context.getDrawable(drawableId);

		Canvas canvas = new Canvas(newBitmap);

		if (drawable != null)
		{
			// The canvas size equals the bitmap size. setBounds must come before draw, because a
			// drawable's default bounds are empty and it would paint nothing.
			int viewWidth = canvas.getWidth();
			int viewHeight = canvas.getHeight();
			drawable.setBounds(0, 0, viewWidth, viewHeight);
			drawable.draw(canvas);
		}

		return newBitmap;
	}

	/**
	 * Renders exactly like the four-argument overload, then passes the result to changeColor.
	 * Every non-empty pixel, including the stretched interior and the soft edges, becomes the one
	 * solid colour.
	 */
	public static Bitmap getBitmapFromNinePatchDrawable(Context context, int drawableId, int width, int height, int color)
	{
		Bitmap newBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Drawable drawable = context.getDrawable(drawableId);

		Canvas canvas = new Canvas(newBitmap);

		if (drawable != null)
		{
			int viewWidth = canvas.getWidth();
			int viewHeight = canvas.getHeight();
			drawable.setBounds(0, 0, viewWidth, viewHeight);
			drawable.draw(canvas);
		}

		return changeColor(newBitmap, color);
	}


	/**
	 * Builds a recoloured nine-patch from a resource: it decodes the resource, recolours a copy
	 * with changeColor, then rebuilds a NinePatchDrawable from that copy plus the chunk of the
	 * decoded bitmap. Returns null when the activity is null or the resource does not decode.
	 */
	public static Drawable changeNinePatchDrawableColor(Activity activity, int id, int color)
	{
		if (null == activity)
			return null;

		// Decoding a compiled nine-patch resource keeps its chunk on the bitmap, which the
		// constructor below needs for the stretch regions.
		Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), id);
		if (bitmap == null)
			return null;

		Bitmap mutableBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);

		Bitmap changedBitmap = changeColor(bitmap, color);

		// changeColor keeps the width and height, so the stretch regions described by this chunk
		// still line up with the recoloured pixels.
		byte[] chunk = bitmap.getNinePatchChunk();
		NinePatchDrawable newDrawable;
		// new Rect() gives zero padding, so views using this drawable get no padding from it.
		newDrawable = new NinePatchDrawable(activity.getResources(), changedBitmap, chunk,
				new Rect(), null);

		return newDrawable;
	}

	/**
	 * Sets the shared pen thickness to one twentieth of min and returns it; for min 1080 the
	 * thickness becomes 54.0. It replaces any thickness readMakeImagePenAttribute loaded, and it
	 * writes nothing to preferences.
	 */
	public static float initDefaultPenThickness(int min)
	{
		// 20으로 실제 쓰기는 두께로 표시함.
		PenSettings.penThickness = min / 20f;
		return PenSettings.penThickness;
	}

	/**
	 * Writes to the same file and key that readMakeImagePenAttribute reads. apply updates the
	 * in-memory preferences at once and writes to disk in the background, so a later read in this
	 * process already sees the colour. PenSettings itself is not changed here.
	 */
	public static void saveMakeImagePenColor(Context context, int color)
	{
		SharedPreferences pref = context.getSharedPreferences("make_image_pen_attribute_value", MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();

		editor.putInt("pen_color_value", color);
		editor.apply();
	}

	/**
	 * Stored with putFloat to match the getFloat in readMakeImagePenAttribute. A value stored
	 * under this key with another type would make that read fall back to both defaults.
	 */
	public static void saveMakeImagePenThickness(Context context, float width)
	{
		SharedPreferences pref = context.getSharedPreferences("make_image_pen_attribute_value", MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();

		editor.putFloat("pen_thickness_value", width);
		editor.apply();
	}


	/**
	 * Loads the colour and the thickness into PenSettings, using the same defaults the fields
	 * start with. The catch resets both fields together, so a wrongly typed thickness also
	 * discards a colour that was read correctly.
	 */
	public static void readMakeImagePenAttribute(Context context)
	{
		SharedPreferences pref = context.getSharedPreferences("make_image_pen_attribute_value", MODE_PRIVATE);
		try
		{
			PenSettings.penColor = pref.getInt("pen_color_value", 0xFFFF00FF);
			PenSettings.penThickness = pref.getFloat("pen_thickness_value", 0);
		}
		catch (ClassCastException e)
		{
			PenSettings.penColor = 0xFFFF00FF;
			PenSettings.penThickness = 0;
		}
	}

	/**
	 * Returns the int stored under value in oldver_newver, the same key saveOldNewPreferences
	 * writes. When nothing has been saved it returns OLD_MADEIMAGE_12, which is 12.
	 */
	public static int readOldNewPreferences (Context context)
	{
		int ret = CalendarImages.OLD_MADEIMAGE_12;
		SharedPreferences pref = context.getSharedPreferences("oldver_newver", MODE_PRIVATE);
		ret = pref.getInt("value", ret);
		return ret;
	}

	public static void saveOldNewPreferences (Context context, int version)
	{
		SharedPreferences pref = context.getSharedPreferences("oldver_newver", MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putInt("value", version);
		editor.apply();
	}

	/**
	 * Returns 121 until saveRecentOneStepTab has stored a value under the same file and key.
	 */
	public static int readRecentOneStepTab (Context context)
	{
		int ret = 121;  // default
		SharedPreferences pref = context.getSharedPreferences("day_schedule_tab", MODE_PRIVATE);
		ret = pref.getInt("value", ret);
		return ret;
	}

	public static void saveRecentOneStepTab (Context context, int dayMode)
	{
		SharedPreferences pref = context.getSharedPreferences("day_schedule_tab", MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putInt("value", dayMode);
		editor.apply();
	}

	/**
	 * Uses the same pattern with default 101. A value stored under this key with a non-int type
	 * makes getInt throw ClassCastException, and the catch returns 101 instead.
	 */
	public static int readRecentTwoStepTab (Context context)
	{
		int ret = 101;  // default
		SharedPreferences pref = context.getSharedPreferences("made_or_make_tab", MODE_PRIVATE);
		try
		{
			ret = pref.getInt("made_or_make_value", ret);
		}
		catch (ClassCastException e)
		{
			ret =  101;
		}
		return ret;
	}

	public static void saveRecentTwoStepTab (Context context, int mode)
	{
		SharedPreferences pref = context.getSharedPreferences("made_or_make_tab", MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putInt("made_or_make_value", mode);
		editor.apply();
	}

	/**
	 * Returns 111 both when the key is absent and when it holds another type. saveRecentBtn_DayTab
	 * writes the same file and key.
	 */
	public static int readRecentBtn_DayTab (Context context)
	{
		int ret = 111;
		SharedPreferences pref = context.getSharedPreferences("text_or_background_color", MODE_PRIVATE);
		try
		{
			ret = pref.getInt("text_or_background_value", ret);
		}
		catch (ClassCastException e)
		{
			ret = 111;
		}
		return ret;
	}

	public static void saveRecentBtn_DayTab (Context context, int mode)
	{
		SharedPreferences pref = context.getSharedPreferences("text_or_background_color", MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putInt("text_or_background_value", mode);
		editor.apply();
	}

	/**
	 * True for MAKEIMAGE and RECENTIMAGE1 to 4 (61 and 51 to 54). False for every other code,
	 * including MADEIMAGE and the special-day codes 11 to 44, since ret keeps its initial false.
	 */
	public static boolean isMakeImage (int mode)
	{
		boolean ret = false;
		switch (mode)
		{
			case CalendarImages.MAKEIMAGE:
			case CalendarImages.RECENTIMAGE1:
			case CalendarImages.RECENTIMAGE2:
			case CalendarImages.RECENTIMAGE3:
			case CalendarImages.RECENTIMAGE4:
				ret = true;
				break;
		}
		return ret;
	}

	/**
	 * Returns the colorSample row whose RGB is nearest to color, using alpha only for the zero
	 * test. Opaque blue 0xFF0000FF matches row 31, which is 0x00, 0x00, 0xFF, at distance 0.
	 * Opaque black matches row 1.
	 */
	public static int searchSimilarColor(int color)
	{
		double distance;
		double distMin = 441.67;   // sqrt(3) * 255, the largest possible RGB distance
		int r,g,b;
		int distCode = 0;

		// The mask keeps the top byte and the shift sign-extends, so an alpha of 0xFF gives -1,
		// not 255. Only the test against 0 uses this value, and it holds for any nonzero alpha.
		int alpha = (color & ~0xFFFFFF) >> 24;
		// Masking before shifting keeps the alpha bits out of r, and the narrower mask does the
		// same for g.
		r = (color & 0xFFFFFF) >> 16;
		g = (color  & 0xFFFF) >> 8;
		b = color & 0xFF;

		// fully transparent colors map to the first sample
		if (alpha != 0)
		{
			// Plain Euclidean RGB distance over the opaque rows 1 to SAMPLE_COLOR_COUNT - 1. The strict <
			// keeps the lowest index on ties. A fully transparent colour, or one no sample beats,
			// returns index 0.
			for (int i = 1; i < SAMPLE_COLOR_COUNT; ++i)
			{
				// Compares row columns 1 to 3 only; column 0 holds alpha and is not part of the
				// distance.
				distance = Math.sqrt(Math.pow(r - colorSample[i][1], 2.0)
						+ Math.pow(g - colorSample[i][2], 2.0)
						+ Math.pow(b - colorSample[i][3], 2.0));
				// With 0xFF808080 (128 per channel), row 4 at 0x99 each gives sqrt(3 × 25²), about
				// 43.30. That beats row 3 at 0x66 each, about 45.03, and every other row, so the
				// result is 4.
				if (distance < distMin)
				{
					distCode = i;
					distMin = distance;
				}
			}
		}

		return distCode;
	}

	/**
	 * Rows of {alpha, r, g, b}. Row 0 is the only transparent row and is what fully transparent
	 * colours map to. The following rows form a grid of the levels 0x00 to 0xFF in steps of 0x33,
	 * and after them come extra opaque colours with levels off that grid.
	 */
	private static final int[][] colorSample =
	{
		{0x00, 0x00, 0x00, 0x00},
		{0xFF, 0x00, 0x00, 0x00}, {0xFF, 0x33, 0x33, 0x33}, {0xFF, 0x66, 0x66, 0x66}, {0xFF, 0x99, 0x99, 0x99},
		{0xFF, 0xCC, 0xCC, 0xCC}, {0xFF, 0xFF, 0xFF, 0xFF}
		, {0xFF, 0x00, 0x00, 0x33}, {0xFF, 0x33, 0x33, 0x00}, {0xFF, 0x66, 0x66, 0x00}, {0xFF, 0x99, 0x99, 0x00}
		, {0xFF, 0xCC, 0xCC, 0x00}, {0xFF, 0xFF, 0xFF, 0x00}
		, {0xFF, 0x00, 0x00, 0x66}, {0xFF, 0x33, 0x33, 0x66}, {0xFF, 0x66, 0x66, 0x33}, {0xFF, 0x99, 0x99, 0x33}
		, {0xFF, 0xCC, 0xCC, 0x33}, {0xFF, 0xFF, 0xFF, 0x33}
		, {0xFF, 0x00, 0x00, 0x99}, {0xFF, 0x33, 0x33, 0x99}, {0xFF, 0x66, 0x66, 0x99}, {0xFF, 0x99, 0x99, 0x66}
		, {0xFF, 0xCC, 0xCC, 0x66}, {0xFF, 0xFF, 0xFF, 0x66}
		, {0xFF, 0x00, 0x00, 0xCC}, {0xFF, 0x33, 0x33, 0xCC}, {0xFF, 0x66, 0x66, 0xCC}, {0xFF, 0x99, 0x99, 0xCC}
		, {0xFF, 0xCC, 0xCC, 0x99}, {0xFF, 0xFF, 0xFF, 0x99}
		, {0xFF, 0x00, 0x00, 0xFF}, {0xFF, 0x33, 0x33, 0xFF}, {0xFF, 0x66, 0x66, 0xFF}, {0xFF, 0x99, 0x99, 0xFF}
		, {0xFF, 0xCC, 0xCC, 0xFF}, {0xFF, 0xFF, 0xFF, 0xCC}

		, {0xFF, 0x00, 0x33, 0x00}, {0xFF, 0x33, 0x66, 0x33}, {0xFF, 0x66, 0x99, 0x66}, {0xFF, 0x99, 0xCC, 0x99}
		, {0xFF, 0xCC, 0xFF, 0xCC}, {0xFF, 0xFF, 0x00, 0xFF}
		, {0xFF, 0x00, 0x66, 0x00}, {0xFF, 0x33, 0x99, 0x33}, {0xFF, 0x66, 0xCC, 0x66}, {0xFF, 0x99, 0xFF, 0x99}
		, {0xFF, 0xCC, 0x00, 0xCC}, {0xFF, 0xFF, 0x33, 0xFF}
		, {0xFF, 0x00, 0x99, 0x00}, {0xFF, 0x33, 0xCC, 0x33}, {0xFF, 0x66, 0xFF, 0x66}, {0xFF, 0x99, 0x00, 0x99}
		, {0xFF, 0xCC, 0x33, 0xCC}, {0xFF, 0xFF, 0x66, 0xFF}
		, {0xFF, 0x00, 0xCC, 0x00}, {0xFF, 0x33, 0xFF, 0x33}, {0xFF, 0x66, 0x00, 0x66}, {0xFF, 0x99, 0x33, 0x99}
		, {0xFF, 0xCC, 0x66, 0xCC}, {0xFF, 0xFF, 0x99, 0xFF}
		, {0xFF, 0x00, 0xFF, 0x00}, {0xFF, 0x33, 0x00, 0x33}, {0xFF, 0x66, 0x33, 0x66}, {0xFF, 0x99, 0x66, 0x99}
		, {0xFF, 0xCC, 0x99, 0xCC}, {0xFF, 0xFF, 0xCC, 0xFF}

		, {0xFF, 0x00, 0xFF, 0x33}, {0xFF, 0x33, 0x00, 0x66}, {0xFF, 0x66, 0x33, 0x99}, {0xFF, 0x99, 0x66, 0xCC}
		, {0xFF, 0xCC, 0x99, 0xFF}, {0xFF, 0xFF, 0xCC, 0x00}
		, {0xFF, 0x00, 0xFF, 0x66}, {0xFF, 0x33, 0x00, 0x99}, {0xFF, 0x66, 0x33, 0xCC}, {0xFF, 0x99, 0x66, 0xFF}
		, {0xFF, 0xCC, 0x99, 0x00}, {0xFF, 0xFF, 0xCC, 0x33}
		, {0xFF, 0x00, 0xFF, 0x99}, {0xFF, 0x33, 0x00, 0xCC}, {0xFF, 0x66, 0x33, 0xFF}, {0xFF, 0x99, 0x66, 0x00}
		, {0xFF, 0xCC, 0x99, 0x33}, {0xFF, 0xFF, 0xCC, 0x66}
		, {0xFF, 0x00, 0xFF, 0xCC}, {0xFF, 0x33, 0x00, 0xFF}, {0xFF, 0x66, 0x33, 0x00}, {0xFF, 0x99, 0x66, 0x33}
		, {0xFF, 0xCC, 0x99, 0x66}, {0xFF, 0xFF, 0xCC, 0x99}
		, {0xFF, 0x00, 0xFF, 0xFF}, {0xFF, 0x33, 0x00, 0x00}, {0xFF, 0x66, 0x33, 0x33}, {0xFF, 0x99, 0x66, 0x66}
		, {0xFF, 0xCC, 0x99, 0x99}, {0xFF, 0xFF, 0xCC, 0xCC}
		, {0xFF, 0x00, 0xCC, 0xCC}, {0xFF, 0x33, 0xFF, 0xFF}, {0xFF, 0x66, 0x00, 0x00}, {0xFF, 0x99, 0x33, 0x33}
		, {0xFF, 0xCC, 0x66, 0x66}, {0xFF, 0xFF, 0x99, 0x99}
		, {0xFF, 0x00, 0x99, 0x99}, {0xFF, 0x33, 0xCC, 0xCC}, {0xFF, 0x66, 0xFF, 0xFF}, {0xFF, 0x99, 0x00, 0x00}
		, {0xFF, 0xCC, 0x33, 0x33}, {0xFF, 0xFF, 0x66, 0x66}
		, {0xFF, 0x00, 0x66, 0x66}, {0xFF, 0x33, 0x99, 0x99}, {0xFF, 0x66, 0xCC, 0xCC}, {0xFF, 0x99, 0xFF, 0xFF}
		, {0xFF, 0xCC, 0x00, 0x00}, {0xFF, 0xFF, 0x33, 0x33}
		, {0xFF, 0x00, 0x33, 0x33}, {0xFF, 0x33, 0x66, 0x66}, {0xFF, 0x66, 0x99, 0x99}, {0xFF, 0x99, 0xCC, 0xCC}
		, {0xFF, 0xCC, 0xFF, 0xFF}, {0xFF, 0xFF, 0x00, 0x00}
		, {0xFF, 0x00, 0x33, 0x66}, {0xFF, 0x33, 0x66, 0x99}, {0xFF, 0x66, 0x99, 0xCC}, {0xFF, 0x99, 0xCC, 0xFF}
		, {0xFF, 0xCC, 0xFF, 0x00}, {0xFF, 0xFF, 0x00, 0x33}
		, {0xFF, 0x00, 0x33, 0x99}, {0xFF, 0x33, 0x66, 0xCC}, {0xFF, 0x66, 0x99, 0xFF}, {0xFF, 0x99, 0xCC, 0x00}
		, {0xFF, 0xCC, 0xFF, 0x33}, {0xFF, 0xFF, 0x00, 0x66}
		, {0xFF, 0x00, 0x33, 0xCC}, {0xFF, 0x33, 0x66, 0xFF}, {0xFF, 0x66, 0x99, 0x00}, {0xFF, 0x99, 0xCC, 0x33}
		, {0xFF, 0xCC, 0xFF, 0x66}, {0xFF, 0xFF, 0x00, 0x99}
		, {0xFF, 0x00, 0x33, 0xFF}, {0xFF, 0x33, 0x66, 0x00}, {0xFF, 0x66, 0x99, 0x33}, {0xFF, 0x99, 0xCC, 0x66}
		, {0xFF, 0xCC, 0xFF, 0x99}, {0xFF, 0xFF, 0x00, 0xCC}
		, {0xFF, 0x00, 0x66, 0xFF}, {0xFF, 0x33, 0x99, 0x00}, {0xFF, 0x66, 0xCC, 0x33}, {0xFF, 0x99, 0xFF, 0x66}
		, {0xFF, 0xCC, 0x00, 0x99}, {0xFF, 0xFF, 0x33, 0xCC}
		, {0xFF, 0x00, 0x99, 0xFF}, {0xFF, 0x33, 0xCC, 0x00}, {0xFF, 0x66, 0xFF, 0x33}, {0xFF, 0x99, 0x00, 0x66}
		, {0xFF, 0xCC, 0x33, 0x99}, {0xFF, 0xFF, 0x66, 0xCC}
		, {0xFF, 0x00, 0xCC, 0xFF}, {0xFF, 0x33, 0xFF, 0x00}, {0xFF, 0x66, 0x00, 0x33}, {0xFF, 0x99, 0x33, 0x66}
		, {0xFF, 0xCC, 0x66, 0x99}, {0xFF, 0xFF, 0x99, 0xCC}
		, {0xFF, 0x00, 0xCC, 0x33}, {0xFF, 0x33, 0xFF, 0x66}, {0xFF, 0x66, 0x00, 0x99}, {0xFF, 0x99, 0x33, 0xCC}
		, {0xFF, 0xCC, 0x66, 0xFF}, {0xFF, 0xFF, 0x99, 0x00}
		, {0xFF, 0x00, 0xCC, 0x66}, {0xFF, 0x33, 0xFF, 0x99}, {0xFF, 0x66, 0x00, 0xCC}, {0xFF, 0x99, 0x33, 0xFF}
		, {0xFF, 0xCC, 0x66, 0x00}, {0xFF, 0xFF, 0x99, 0x33}
		, {0xFF, 0x00, 0xCC, 0x99}, {0xFF, 0x33, 0xFF, 0xCC}, {0xFF, 0x66, 0x00, 0xFF}, {0xFF, 0x99, 0x33, 0x00}
		, {0xFF, 0xCC, 0x66, 0x33}, {0xFF, 0xFF, 0x99, 0x66}
		, {0xFF, 0x00, 0x99, 0x33}, {0xFF, 0x33, 0xCC, 0x66}, {0xFF, 0x66, 0xFF, 0x99}, {0xFF, 0x99, 0x00, 0xCC}
		, {0xFF, 0xCC, 0x33, 0xFF}, {0xFF, 0xFF, 0x66, 0x00}
		, {0xFF, 0x00, 0x66, 0x33}, {0xFF, 0x33, 0x99, 0x66}, {0xFF, 0x66, 0xCC, 0x99}, {0xFF, 0x99, 0xFF, 0xCC}
		, {0xFF, 0xCC, 0x00, 0xFF}, {0xFF, 0xFF, 0x33, 0x00}
		, {0xFF, 0x00, 0x99, 0x66}, {0xFF, 0x33, 0xCC, 0x99}, {0xFF, 0x66, 0xFF, 0xCC}, {0xFF, 0x99, 0x00, 0xFF}
		, {0xFF, 0xCC, 0x33, 0x00}, {0xFF, 0xFF, 0x66, 0x33}
		, {0xFF, 0x00, 0x99, 0xCC}, {0xFF, 0x33, 0xCC, 0xFF}, {0xFF, 0x66, 0xFF, 0x00}, {0xFF, 0x99, 0x00, 0x33}
		, {0xFF, 0xCC, 0x33, 0x66}, {0xFF, 0xFF, 0x66, 0x99}
		, {0xFF, 0x00, 0x66, 0xCC}, {0xFF, 0x33, 0x99, 0xFF}, {0xFF, 0x66, 0xCC, 0x00}, {0xFF, 0x99, 0xFF, 0x33}
		, {0xFF, 0xCC, 0x00, 0x66}, {0xFF, 0xFF, 0x33, 0x99}
		, {0xFF, 0x00, 0x66, 0x99}, {0xFF, 0x33, 0x99, 0xCC}, {0xFF, 0x66, 0xCC, 0xFF}, {0xFF, 0x99, 0xFF, 0x00}
		, {0xFF, 0xCC, 0x00, 0x33}, {0xFF, 0xFF, 0x33, 0x66}

		, {0xFF, 0xF5, 0xF5, 0xF5}, {0xFF, 0xEB, 0xEB, 0xEB}, {0xFF, 0xE8, 0xE8, 0xE8}, {0xFF, 0xF0, 0xF0, 0xF0}
		, {0xFF, 0xED, 0xED, 0xED}
		, {0xFF, 0xF7, 0xF7, 0xF7}, {0xFF, 0xEF, 0xEF, 0xEF}, {0xFF, 0xE7, 0xE7, 0xE7}, {0xFF, 0xEA, 0xEA, 0xEA}
		, {0xFF, 0xEF, 0xFF, 0x78}

		, {0xFF, 0xEE, 0xFF, 0x8D}, {0xFF, 0xFF, 0xE8, 0x6A}, {0xFF, 0xED, 0xF9, 0xEE}, {0xFF, 0xFD, 0xF8, 0xEA}
		, {0xFF, 0xEE, 0xFD, 0xDA}
		, {0xFF, 0xF4, 0xFE, 0xFE}, {0xFF, 0xFF, 0xEE, 0xFB}, {0xFF, 0xF3, 0xF3, 0xFF}, {0xFF, 0xFD, 0xE0, 0xE7}
		, {0xFF, 0xFF, 0xFF, 0xEB}

		, {0xFF, 0xFF, 0xF5, 0xF5}, {0xFF, 0xF0, 0xF6, 0xF9}, {0xFF, 0xF8, 0xF2, 0xED}
	};

	/**
	 * Decodes a resource and recolours it through a SRC_IN filter. The filter keeps each pixel's
	 * alpha and replaces its colour, so edges stay smooth, unlike with changeColor. The parameter
	 * named colorId is used directly as an ARGB colour and is never looked up as a resource.
	 * Returns null when the resource does not decode.
	 */
	public static Bitmap changeIconColor(Context context, int imageId, int colorId)
	{
		Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), imageId);
		if (bitmap == null)	return null;

		// Decoded resource bitmaps are immutable by default, and a Canvas needs a mutable bitmap,
		// hence the ARGB_8888 copy.
		Bitmap alteredBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
		Canvas canvas = new Canvas(alteredBitmap);

		Paint paint = new Paint();
		paint.setColorFilter(new PorterDuffColorFilter(colorId, PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(alteredBitmap, 0, 0, paint);

		return alteredBitmap;
	}

	/**
	 * Fills the nine name slots and flags from made_image_name, with built-in drawable base names
	 * as defaults for slots 0 to 7. Both special-day methods call this when any name slot is still
	 * null.
	 */
	public static void readMadeImageValuePreferences (Context context)
	{
		SharedPreferences pref = context.getSharedPreferences("made_image_name", MODE_PRIVATE);
		String name;
		boolean isDefault;
		// Flags default to true, and the names are drawable base names that the MADEIMAGE branches
		// resolve at run time with getIdentifier.
		isDefault = pref.getBoolean("is_image1_name", true);
		MadeImageSettings.is_ox_image[0] = isDefault;
		name = pref.getString("image1_name", "specialday11");
		MadeImageSettings.ox_image[0] = name;
		isDefault = pref.getBoolean("is_image2_name", true);
		MadeImageSettings.is_ox_image[1] = isDefault;
		name = pref.getString("image2_name", "specialday21");
		MadeImageSettings.ox_image[1] = name;
		isDefault = pref.getBoolean("is_image3_name", true);
		MadeImageSettings.is_ox_image[2] = isDefault;
		name = pref.getString("image3_name", "specialday31");
		MadeImageSettings.ox_image[2] = name;
		isDefault = pref.getBoolean("is_image4_name", true);
		MadeImageSettings.is_ox_image[3] = isDefault;
		name = pref.getString("image4_name", "specialday41");
		MadeImageSettings.ox_image[3] = name;
		isDefault = pref.getBoolean("is_image5_name", true);
		MadeImageSettings.is_ox_image[4] = isDefault;
		name = pref.getString("image5_name", "image_check");
		MadeImageSettings.ox_image[4] = name;
		isDefault = pref.getBoolean("is_image6_name", true);
		MadeImageSettings.is_ox_image[5] = isDefault;
		name = pref.getString("image6_name", "image_triangle");
		MadeImageSettings.ox_image[5] = name;
		isDefault = pref.getBoolean("is_image7_name", true);
		MadeImageSettings.is_ox_image[6] = isDefault;
		name = pref.getString("image7_name", "image_won");
		MadeImageSettings.ox_image[6] = name;
		isDefault = pref.getBoolean("is_image8_name", true);
		MadeImageSettings.is_ox_image[7] = isDefault;
		name = pref.getString("image8_name", "image_water_drop");
		MadeImageSettings.ox_image[7] = name;
		isDefault = pref.getBoolean("is_image9_name", true);
		MadeImageSettings.is_ox_image[8] = isDefault;
		// The flag for slot 8 is read above, but its name is fixed to image_etc whatever is
		// stored. savedMadeImageValuePreferences has no case for index 8.
		name = "image_etc";
		MadeImageSettings.ox_image[8] = name;
	}

	/**
	 * Loads ten colours: slot i comes from key color(i+1)_value, with DEFAULT_OX_COLOR[i] when
	 * that key is absent. Slot 9 is the last slot of ox_color.
	 */
	public static void readOxColorValuePreferences (Context context)
	{
		SharedPreferences pref = context.getSharedPreferences("made_color_value", MODE_PRIVATE);
		int color;
		// A fresh install has no keys, so the slots take DEFAULT_OX_COLOR entries 0 to 9 in order.
		color = pref.getInt("color1_value", CalendarImages.DEFAULT_OX_COLOR[0]);
		MadeImageSettings.ox_color[0] = color;
		color = pref.getInt("color2_value", CalendarImages.DEFAULT_OX_COLOR[1]);
		MadeImageSettings.ox_color[1] = color;
		color = pref.getInt("color3_value", CalendarImages.DEFAULT_OX_COLOR[2]);
		MadeImageSettings.ox_color[2] = color;
		color = pref.getInt("color4_value", CalendarImages.DEFAULT_OX_COLOR[3]);
		MadeImageSettings.ox_color[3] = color;
		color = pref.getInt("color5_value", CalendarImages.DEFAULT_OX_COLOR[4]);
		MadeImageSettings.ox_color[4] = color;
		color = pref.getInt("color6_value", CalendarImages.DEFAULT_OX_COLOR[5]);
		MadeImageSettings.ox_color[5] = color;
		color = pref.getInt("color7_value", CalendarImages.DEFAULT_OX_COLOR[6]);
		MadeImageSettings.ox_color[6] = color;
		color = pref.getInt("color8_value", CalendarImages.DEFAULT_OX_COLOR[7]);
		MadeImageSettings.ox_color[7] = color;
		color = pref.getInt("color9_value", CalendarImages.DEFAULT_OX_COLOR[8]);
		MadeImageSettings.ox_color[8] = color;
		color = pref.getInt("color10_value", CalendarImages.DEFAULT_OX_COLOR[9]);
		MadeImageSettings.ox_color[9] = color;
	}

	/**
	 * Writes the name for slots 0 to 7 under the keys readMadeImageValuePreferences reads, and
	 * sets that slot's flag to true on every call. The in-memory MadeImageSettings arrays keep
	 * their old values until the read method runs again.
	 */
	public static void savedMadeImageValuePreferences (Context context, int index, String name)
	{
		SharedPreferences pref = context.getSharedPreferences("made_image_name", MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		boolean defaultValue = true;

		// Indexes are zero-based while key names count from 1, so index 3 writes is_image4_name
		// and image4_name.
		switch (index)
		{
			case 0:
				editor.putBoolean("is_image1_name", defaultValue);
				editor.putString("image1_name", name);
				break;
			case 1:
				editor.putBoolean("is_image2_name", defaultValue);
				editor.putString("image2_name", name);
				break;
			case 2:
				editor.putBoolean("is_image3_name", defaultValue);
				editor.putString("image3_name", name);
				break;
			case 3:
				editor.putBoolean("is_image4_name", defaultValue);
				editor.putString("image4_name", name);
				break;
			case 4:
				editor.putBoolean("is_image5_name", defaultValue);
				editor.putString("image5_name", name);
				break;
			case 5:
				editor.putBoolean("is_image6_name", defaultValue);
				editor.putString("image6_name", name);
				break;
			case 6:
				editor.putBoolean("is_image7_name", defaultValue);
				editor.putString("image7_name", name);
				break;
			case 7:
				editor.putBoolean("is_image8_name", defaultValue);
				editor.putString("image8_name", name);
				break;
				// default는 저장하지 않기는 함.
		}
		// apply runs even when no case matched, which commits an empty edit for index 8 and for
		// out-of-range indexes.
		editor.apply();
	}

	/**
	 * Index 0 to 9 maps to color1_value to color10_value, the keys readOxColorValuePreferences
	 * reads. Any other index commits an empty edit, and ox_color in memory is not touched.
	 */
	public static void savedOxColorValuePreferences (Context context, int index, int color)
	{
		SharedPreferences pref = context.getSharedPreferences("made_color_value", MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		switch (index)
		{
			case 0:
				editor.putInt("color1_value", color);
				break;
			case 1:
				editor.putInt("color2_value", color);
				break;
			case 2:
				editor.putInt("color3_value", color);
				break;
			case 3:
				editor.putInt("color4_value", color);
				break;
			case 4:
				editor.putInt("color5_value", color);
				break;
			case 5:
				editor.putInt("color6_value", color);
				break;
			case 6:
				editor.putInt("color7_value", color);
				break;
			case 7:
				editor.putInt("color8_value", color);
				break;
			case 8:
				editor.putInt("color9_value", color);
				break;
			case 9:
				editor.putInt("color10_value", color);
				break;
		}
		editor.apply();
	}

	/**
	 * Fills ten day text colours and ten day background colours from day_color_value, with
	 * DEFAULT_DAY_TEXT_COLOR and DEFAULT_DAY_BACKGROUND_COLOR entries as fallbacks.
	 */
	public static void readDayColorValuePreferences (Context context)
	{
		SharedPreferences pref = context.getSharedPreferences("day_color_value", MODE_PRIVATE);
		int color;
		// Key numbers start at 1 and slots at 0, so day_color1_value fills slot 0 and
		// day_color10_value fills slot 9.
		color = pref.getInt("day_color1_value", CalendarImages.DEFAULT_DAY_TEXT_COLOR[0]);
		DayColorSettings.day_color[0] = color;
		color = pref.getInt("day_color2_value", CalendarImages.DEFAULT_DAY_TEXT_COLOR[1]);
		DayColorSettings.day_color[1] = color;
		color = pref.getInt("day_color3_value", CalendarImages.DEFAULT_DAY_TEXT_COLOR[2]);
		DayColorSettings.day_color[2] = color;
		color = pref.getInt("day_color4_value", CalendarImages.DEFAULT_DAY_TEXT_COLOR[3]);
		DayColorSettings.day_color[3] = color;
		color = pref.getInt("day_color5_value", CalendarImages.DEFAULT_DAY_TEXT_COLOR[4]);
		DayColorSettings.day_color[4] = color;
		color = pref.getInt("day_color6_value", CalendarImages.DEFAULT_DAY_TEXT_COLOR[5]);
		DayColorSettings.day_color[5] = color;
		color = pref.getInt("day_color7_value", CalendarImages.DEFAULT_DAY_TEXT_COLOR[6]);
		DayColorSettings.day_color[6] = color;
		color = pref.getInt("day_color8_value", CalendarImages.DEFAULT_DAY_TEXT_COLOR[7]);
		DayColorSettings.day_color[7] = color;
		color = pref.getInt("day_color9_value", CalendarImages.DEFAULT_DAY_TEXT_COLOR[8]);
		DayColorSettings.day_color[8] = color;
		color = pref.getInt("day_color10_value", CalendarImages.DEFAULT_DAY_TEXT_COLOR[9]);
		DayColorSettings.day_color[9] = color;
		// Background slot 0 takes the transparent entry DEFAULT_DAY_BACKGROUND_COLOR[0] directly,
		// with no preference lookup.
		DayColorSettings.background_color[0] = CalendarImages.DEFAULT_DAY_BACKGROUND_COLOR[0];
		color = pref.getInt("background_color2_value", CalendarImages.DEFAULT_DAY_BACKGROUND_COLOR[1]);
		DayColorSettings.background_color[1] = color;
		color = pref.getInt("background_color3_value", CalendarImages.DEFAULT_DAY_BACKGROUND_COLOR[2]);
		DayColorSettings.background_color[2] = color;
		color = pref.getInt("background_color4_value", CalendarImages.DEFAULT_DAY_BACKGROUND_COLOR[3]);
		DayColorSettings.background_color[3] = color;
		color = pref.getInt("background_color5_value", CalendarImages.DEFAULT_DAY_BACKGROUND_COLOR[4]);
		DayColorSettings.background_color[4] = color;
		color = pref.getInt("background_color6_value", CalendarImages.DEFAULT_DAY_BACKGROUND_COLOR[5]);
		DayColorSettings.background_color[5] = color;
		color = pref.getInt("background_color7_value", CalendarImages.DEFAULT_DAY_BACKGROUND_COLOR[6]);
		DayColorSettings.background_color[6] = color;
		color = pref.getInt("background_color8_value", CalendarImages.DEFAULT_DAY_BACKGROUND_COLOR[7]);
		DayColorSettings.background_color[7] = color;
		color = pref.getInt("background_color9_value", CalendarImages.DEFAULT_DAY_BACKGROUND_COLOR[8]);
		DayColorSettings.background_color[8] = color;
		color = pref.getInt("background_color10_value", CalendarImages.DEFAULT_DAY_BACKGROUND_COLOR[9]);
		DayColorSettings.background_color[9] = color;
	}

	/**
	 * DAY_COLOR writes day_colorN_value and BACKGROUND_COLOR writes background_colorN_value, with
	 * N = index + 1 for index 0 to 9. For example, BACKGROUND_COLOR with index 4 writes
	 * background_color5_value. Any other type or index leaves the editor empty, and apply still
	 * runs.
	 */
	public static void savedDayColorValuePreferences (Context context, int colorType, int index, int color)
	{
		SharedPreferences pref = context.getSharedPreferences("day_color_value", MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();

		if (colorType == CalendarImages.DAY_COLOR)
		{
			switch (index)
			{
				case 0:
					editor.putInt("day_color1_value", color);
					break;
				case 1:
					editor.putInt("day_color2_value", color);
					break;
				case 2:
					editor.putInt("day_color3_value", color);
					break;
				case 3:
					editor.putInt("day_color4_value", color);
					break;
				case 4:
					editor.putInt("day_color5_value", color);
					break;
				case 5:
					editor.putInt("day_color6_value", color);
					break;
				case 6:
					editor.putInt("day_color7_value", color);
					break;
				case 7:
					editor.putInt("day_color8_value", color);
					break;
				case 8:
					editor.putInt("day_color9_value", color);
					break;
				case 9:
					editor.putInt("day_color10_value", color);
					break;
			}
		}
		else  if (colorType == CalendarImages.BACKGROUND_COLOR)
		{
			switch (index)
			{
				case 0:
					editor.putInt("background_color1_value", color);
					break;
				case 1:
					editor.putInt("background_color2_value", color);
					break;
				case 2:
					editor.putInt("background_color3_value", color);
					break;
				case 3:
					editor.putInt("background_color4_value", color);
					break;
				case 4:
					editor.putInt("background_color5_value", color);
					break;
				case 5:
					editor.putInt("background_color6_value", color);
					break;
				case 6:
					editor.putInt("background_color7_value", color);
					break;
				case 7:
					editor.putInt("background_color8_value", color);
					break;
				case 8:
					editor.putInt("background_color9_value", color);
					break;
				case 9:
					editor.putInt("background_color10_value", color);
					break;
			}
		}
		editor.apply();
	}

	// Layers the special-day image over the image view's current drawable.
	public static void setSpecialDayImage(Context context, ImageView imageView, int oxImage, int oxColor, String oxImageName)
	{
		Drawable[] layers;
		int overlayIndex;

		// Whatever the view shows now becomes layer 0, including a LayerDrawable made by an
		// earlier call. Repeated calls therefore nest one more layer each time instead of
		// replacing the previous mark.
		Drawable baseDrawable = imageView.getDrawable();
		if (baseDrawable != null)
		{
			// With an existing drawable the array has two slots: the old drawable underneath and
			// the mark on top. LayerDrawable gives both the same bounds.
			layers = new Drawable[2];
			layers[0] = baseDrawable;
			overlayIndex = 1;
		}
		else
		{
			// With no current drawable the array has one slot, and index 0 holds the mark as the
			// only layer.
			layers = new Drawable[1];
			overlayIndex = 0;
		}

		// Codes 11 to 44 map to index code - 11 in the resource tables, so code 32 gives index 21,
		// which is specialday32. Codes in the gaps, such as 15, land on the filler entries that
		// repeat the row's first mark.
		if (oxImage <= 44 && oxImage >= 11)
		{
			int id = oxImage - 11;
			// Reads the global AppState.LunarCalendarKind, whereas getSpecialDayImage takes the
			// kind as a parameter.
			if (AppState.LunarCalendarKind != 2) // kind 2 uses the small images
				layers[overlayIndex] = context.getResources().getDrawable(specialDayRes[id], null);
			else
				layers[overlayIndex] = context.getResources().getDrawable(specialDayRes_small[id], null);

			LayerDrawable layerDrawable = new LayerDrawable(layers);
			imageView.setImageDrawable(layerDrawable);
		}
		else if (oxImage == CalendarImages.MADEIMAGE)
		{
			// If any of the nine name slots is still null, all of them are reloaded from
			// preferences; the loop stops after that one reload.
			int i = 0;
			for (i = 0; i < CalendarImages.MADEIMAGECOUNT; ++i)
			{
				if (CalendarImages.MadeImageSettings.ox_image[i] == null)
				{
					CalendarImages.readMadeImageValuePreferences(context);
					break;
				}
			}

			// With a null name nothing is drawn, and the view keeps its current drawable.
			if (oxImageName != null)
			{
				Bitmap bitmap;

				// kind 2 uses the small images
				if (AppState.LunarCalendarKind != 2)
				{
					// The drawable is found by name at run time, then changeColor sets every
					// non-transparent pixel to oxColor. In the small branch below, the _s suffix
					// turns a name such as image_check into image_check_s.
					bitmap = changeColor(
							BitmapFactory.decodeResource(context.getResources(),
									context.getResources().getIdentifier(oxImageName, "drawable", context.getPackageName())),
							oxColor);
				}
				else
				{
					bitmap = changeColor(
							BitmapFactory.decodeResource(context.getResources(),
									context.getResources().getIdentifier(oxImageName + "_s", "drawable", context.getPackageName())),
									oxColor);
				}
				// A BitmapDrawable built with Resources sizes the bitmap for the display density.
				layers[overlayIndex] = new BitmapDrawable(context.getResources(), bitmap);
				LayerDrawable layerDrawable = new LayerDrawable(layers);
				imageView.setImageDrawable(layerDrawable);
			}
		}
		else if (oxImage == CalendarImages.MAKEIMAGE)
		{
			// ScreenMetrics.init runs here before the static widthScreen_PX is read. The branch
			// for other codes below reads that width without this step.
			ScreenMetrics screenMetrics = new ScreenMetrics(context);
			screenMetrics.init(context);

			// path and the Uri name the same file in the directory returned by
			// CalendarData.getInternalMemoryPath. Because the Uri is non-empty,
			// readImageWithSampling measures the image through the ContentResolver.
			String path = CalendarData.getInternalMemoryPath(context) + oxImageName;
			Uri imageFileUri = Uri.fromFile(new File(CalendarData.getInternalMemoryPath(context) + oxImageName));
			// Width and height are both this value, so sampling aims at a square. For a screen
			// 1080 pixels wide the target is 154, whether the division is done in int or in float
			// followed by the cast.
			float width = ScreenMetrics.widthScreen_PX / 7;
			Bitmap bitmapOX = CalendarImages.readImageWithSampling(context, path, imageFileUri,
																   (int) width, (int) width,
																   Bitmap.Config.ARGB_8888);

			layers[overlayIndex] = new BitmapDrawable(context.getResources(), bitmapOX);
			LayerDrawable layerDrawable = new LayerDrawable(layers);
			imageView.setImageDrawable(layerDrawable);
		}
		else  // 추가된 이미지
		{
			// Every code not handled above, including RECENTIMAGE1 to 4, is read as a file name
			// under internal memory, exactly as in the MAKEIMAGE branch.
			String path = CalendarData.getInternalMemoryPath(context) + oxImageName;
			Uri imageFileUri = Uri.fromFile(new File(CalendarData.getInternalMemoryPath(context) + oxImageName));
			float width = ScreenMetrics.widthScreen_PX / 7;
			Bitmap bitmapOX = CalendarImages.readImageWithSampling(context, path, imageFileUri,
																   (int) width, (int) width,
																   Bitmap.Config.ARGB_8888);

			layers[overlayIndex] = new BitmapDrawable(context.getResources(), bitmapOX);
			LayerDrawable layerDrawable = new LayerDrawable(layers);
			imageView.setImageDrawable(layerDrawable);
		}
	}

	/**
	 * Returns the mark setSpecialDayImage would layer, as a standalone bitmap, choosing the size
	 * by LCKind instead of global state. defaultImageId must be non-null for every code, even 11
	 * to 44 where it is not used. Only the MADEIMAGE branch applies color; bundled marks and files
	 * keep their own colours.
	 */
	public static Bitmap getSpecialDayImage(Context context, int imageIndex, int color, String defaultImageId, int LCKind)
	{
		if (null == context)
			return null;

		if (defaultImageId == null)
			return null;

		Bitmap bitmap;
		// Uses the same 11 to 44 test and index offset as setSpecialDayImage, so code 11 decodes
		// specialDayRes[0].
		if (imageIndex <= 44 && imageIndex >= 11)
		{
			int id = imageIndex - 11;
			// kind 2 uses the small images
			if (LCKind != 2)
			{
				bitmap = BitmapFactory.decodeResource(context.getResources(), CalendarImages.specialDayRes[id]);
			}
			else
			{
				bitmap = BitmapFactory.decodeResource(context.getResources(), CalendarImages.specialDayRes_small[id]);
			}
		}
		else if (imageIndex == CalendarImages.MADEIMAGE)
		{
			// Same lazy reload of the made-image names as in setSpecialDayImage.
			int i = 0;
			for (i = 0; i < CalendarImages.MADEIMAGECOUNT; ++i)
			{
				if (CalendarImages.MadeImageSettings.ox_image[i] == null)
				{
					CalendarImages.readMadeImageValuePreferences(context);
					break;
				}
			}

			// kind 2 uses the small images
			if (LCKind != 2)
			{
				bitmap = BitmapFactory.decodeResource(context.getResources(),
										context.getResources().getIdentifier(defaultImageId, "drawable", context.getPackageName()));
			}
			else
			{
				bitmap = BitmapFactory.decodeResource(context.getResources(),
										context.getResources().getIdentifier(defaultImageId + "_s", "drawable", context.getPackageName()));
			}
			// changeColor passes a null bitmap through as null, so this branch can return null.
			bitmap = CalendarImages.changeColor(bitmap, color);
		}
		else if (imageIndex == CalendarImages.MAKEIMAGE)
		{
			String path = CalendarData.getInternalMemoryPath(context) + defaultImageId;
			Uri imageFileUri = Uri.fromFile(new File(CalendarData.getInternalMemoryPath(context) + defaultImageId));
			// Unlike the MAKEIMAGE branch of setSpecialDayImage, this reads widthScreen_PX without
			// calling ScreenMetrics.init first.
			float width = ScreenMetrics.widthScreen_PX / 7;
			bitmap = CalendarImages.readImageWithSampling(context, path, imageFileUri,
															   (int) width, (int) width,
															   Bitmap.Config.ARGB_8888);
		}
		else  // 추가된 이미지
		{
			String path = CalendarData.getInternalMemoryPath(context) + defaultImageId;
			Uri imageFileUri = Uri.fromFile(new File(CalendarData.getInternalMemoryPath(context) + defaultImageId));
			float width = ScreenMetrics.widthScreen_PX / 7;
			bitmap = CalendarImages.readImageWithSampling(context, path, imageFileUri,
														  (int) width, (int) width,
														  Bitmap.Config.ARGB_8888);
		}

		// Each branch assigns bitmap. The two file branches get the built-in fallback from
		// readImageWithSampling when decoding fails.
		return bitmap;
	}

	/**
	 * image file to bitmap, subsampled towards the given size.
	 * Falls back to a built-in image when decoding fails.
	 * @param path: absolute path String, unscaling size - if Uri is null.
	 * @param imageUri: absolute path Uri, unscaling size
	 * @param width, height: target size used for sampling
	 * @param inPreferredConfig: bitmap config for decoding
	 * @return bitmap
	 */
	public static Bitmap readImageWithSampling(Context context, String path, Uri imageUri, int width, int height, Bitmap.Config inPreferredConfig)
	{
		Bitmap resultBitmap;
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true; // if true, return nothing. only checking operation.

		// A non-empty Uri is opened through the ContentResolver; otherwise the path is read
		// directly. Open and read errors are swallowed, leaving the size fields unset, and the
		// method still goes on to the full decode.
		if (imageUri != null && !imageUri.toString().equals(""))
		{
			// try-with-resources closes the stream once the bounds pass ends, on success or
			// failure.
			try (InputStream in = context.getContentResolver().openInputStream(imageUri))
			{
				BitmapFactory.decodeStream(in, null, options);
			}
			catch (FileNotFoundException e)
			{
			}
			catch (SecurityException e)
			{
			}
			catch (IOException e)
			{
			}
		}
		else
		{
			// With inJustDecodeBounds set, decodeFile only fills outWidth and outHeight and
			// returns null.
			BitmapFactory.decodeFile(path, options);
		}

		// These are the full image dimensions before any subsampling.
		int imageWidth = options.outWidth;
		int imageHeight = options.outHeight;

		/// Calculate inSampleSize
		int scale = 5;
		// scale stays 5 when either target side is 0. Otherwise it is the smaller of the two
		// whole-number ratios. An image smaller than the target gives 0, which the decoder treats
		// as 1, so the image is read at full size.
		if (height != 0 && width != 0)
		{
			// Integer division truncates. A 2000 by 1500 image with a 154 by 154 target gives 12
			// and 9, so scale is 9. The decoder rounds that down to 8, giving about 250 by 187
			// pixels.
			int imageScaleWidth = imageWidth / width;
			int imageScaleHeight = imageHeight / height;
			scale = Math.min(imageScaleWidth, imageScaleHeight);
		}

		// The size pass is done, so inJustDecodeBounds goes back to false for the real decode. The
		// same Options object carries the config and sample size into ImageUtils.readBitmap.
		options.inPreferredConfig = inPreferredConfig;
		options.inJustDecodeBounds = false;  // true: returning null image - for only checking or measuring
		options.inSampleSize = scale;
		options.inPurgeable = true;

		Bitmap out = ImageUtils.readBitmap(context, path, imageUri, options);

		// readBitmap fails, decode resource.
		if (out == null)
		{
			// Falls back to the bundled specialday13 drawable, the same mark as special-day code
			// 13, so a missing or unreadable file still shows an image.
			out = BitmapFactory.decodeResource(context.getResources(),
											   R.drawable.specialday13);
		}

		resultBitmap = out;

		return resultBitmap;
	}

	/**
	 * Overlays the second bitmap on the first, both centered.
	 */
	public static Bitmap mergeTwoBitmap(Context context, Bitmap scheduleImage, Bitmap oxImage)
	{
		// oxImage is drawn on top of scheduleImage. If one of them is null, the other is returned
		// unchanged.
		return overlay(context.getResources(), scheduleImage, oxImage);
	}

	/**
	 * Merge two bitmaps into one
	 *
	 * @param res
	 * @param bitmap1
	 * @param bitmap2
	 * @return
	 */
	private static Bitmap overlay(Resources res, Bitmap bitmap1, Bitmap bitmap2)
	{
		// With one null input the other is returned as the same object, not a copy. With both null
		// the result is null.
		if (bitmap1 == null && bitmap2 != null)
			return bitmap2;
		else if (bitmap1 != null && bitmap2 == null )
			return bitmap1;
		else if (bitmap1 == null && bitmap2 == null)
			return null;

		// Original sizes. The branches below may replace one bitmap with a scaled copy and refresh
		// these values.
		int w1 = bitmap1.getWidth();
		int h1 = bitmap1.getHeight();
		int w2 = bitmap2.getWidth();
		int h2 = bitmap2.getHeight();

		// left and up place bitmap1, while ovlyLeft and ovlyTop place bitmap2. All four start at
		// the origin.
		int left = 0, up = 0;
		int ovlyLeft = 0, ovlyTop = 0;
		// Equal sizes need no scaling or offset, so both bitmaps are drawn at the origin with
		// bitmap2 covering bitmap1.
		if (w1 == w2 && h1 == h2)
		{

		}
		else if (w1 > w2 && h1 > h2)
		{
			// Here bitmap2 is smaller on both axes and is enlarged along the axis with the larger
			// gap. For bitmap1 200 by 100 and bitmap2 50 by 40, the width gap of 150 beats the
			// height gap of 60. The ratio 100 / 40 = 2.5 scales bitmap2 to 125 by 100, which is
			// later centred 37 pixels from the left.
			float bH1 = h1;
			float bH2 = h2;
			float bW1 = w1;
			float bW2 = w2;
			if ((w1 - w2) > (h1 - h2))
			{
				float ratio = bH1 / bH2;
				float width = bW2 * ratio;
				bitmap2 = Bitmap.createScaledBitmap(bitmap2, (int) width, h1, true);
			}
			else
			{
				// Otherwise the widths are matched: bitmap2 becomes w1 wide, and its height is h2
				// times w1 / w2, truncated.
				float ratio = bW1 / bW2;
				float height = bH2 * ratio;
				bitmap2 = Bitmap.createScaledBitmap(bitmap2, w1, (int) height,true);
			}
			// Sizes are reread because the centring steps below must use the scaled bitmap.
			w2 = bitmap2.getWidth();
			h2 = bitmap2.getHeight();
		}
		else if (w1 < w2 && h1 < h2)
		{
			// Here bitmap1 is the smaller one and is enlarged instead. height is h2 - h1, which is
			// positive in this branch, so the else path matches widths. For bitmap1 50 by 40 under
			// bitmap2 100 by 100, the ratio is 2 and bitmap1 becomes 100 by 80.
			float bH1 = h1;
			float bH2 = h2;
			float bW1 = w1;
			float bW2 = w2;
			float height = bH2 - bH1;
			if (height < 0)
			{
				float ratio = bH2 / bH1;
				float width = bW1 * ratio;
				bitmap1 = Bitmap.createScaledBitmap(bitmap1, (int) width, h2, true);
			}
			else
			{
				float ratio = bW2 / bW1;
				float heightN = bH1 * ratio;
				bitmap1 = Bitmap.createScaledBitmap(bitmap1, w2, (int) heightN, true);
			}
			// bitmap1's scaled size now drives the centring below; in the 100 by 80 example it is
			// lowered 10 pixels.
			w1 = bitmap1.getWidth();
			h1 = bitmap1.getHeight();
		}
		// Mixed cases, one bitmap wider and the other taller, skip scaling and come straight here.
		// The output grows to the larger width and height, and each bitmap is centred on its own
		// axis. For 100 by 40 under 60 by 80, bitmap2 moves 20 right, bitmap1 moves 20 down, and
		// the result is 100 by 80.
		if (w1 > w2)
		{
			left = 0;
			// Integer halving drops an odd pixel, so a 75-pixel gap puts the overlay 37 pixels
			// from the left and 38 from the right.
			ovlyLeft = (w1 - w2) / 2;
		}
		else if (w1 < w2)
		{
			left = (w2 - w1) / 2;
			ovlyLeft = 0;
			// From here on w1 holds the output width, not bitmap1's width.
			w1 = w2;
		}
		// Vertical placement follows the same rule as the horizontal placement above.
		if (h1 > h2)
		{
			up = 0;
			ovlyTop = (h1 - h2) / 2;
		}
		else if (h1 < h2)
		{
			up = (h2 - h1) / 2;
			ovlyTop = 0;
			// From here on h1 holds the output height, not bitmap1's height.
			h1 = h2;
		}

		// The output takes bitmap1's config. bitmap1 is painted first, so bitmap2 covers it
		// wherever bitmap2 has opaque pixels.
		Bitmap output = Bitmap.createBitmap(w1, h1, bitmap1.getConfig());
		Canvas canvas = new Canvas(output);
		canvas.drawBitmap(bitmap1, left, up, null);
		canvas.drawBitmap(bitmap2, ovlyLeft, ovlyTop, null);

		return output;
	}
}
