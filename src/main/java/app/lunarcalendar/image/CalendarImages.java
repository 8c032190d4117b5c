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

public class CalendarImages
{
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

	public final static int RECENTIMAGE1 = 51;
	public final static int RECENTIMAGE2 = 52;
	public final static int RECENTIMAGE3 = 53;
	public final static int RECENTIMAGE4 = 54;

	public final static int MAKEIMAGE = 61;
	public final static int MADEIMAGE = 200;
	public final static int MADEIMAGECOUNT = 9;
	public final static int CHANGED_DAY_COLOR = 201;
	public final static int CHANGED_BACKGROUND_COLOR = 202;
	public final static int CHANGED_DAY_AND_BACKGROUND = 203;

	public final static int DAY_COLOR = 401;
	public final static int BACKGROUND_COLOR = 402;

	public final static int  SCHEDULE_IMAGE_BACKGROUND_EMOJI = 301;


	/**
	 * Indexed by code - 11 for codes 11..44, in groups of ten per first digit. Entries 0-3, 10-13,
	 * 20-23 and 30-33 hold the x1..x4 images; the rest repeat x1. Order must stay in step with
	 * specialDayRes_small.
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
	 * Same layout as specialDayRes. Padding entries use the full-size x1 images, not "_s" ones.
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

	public static int[] roundedShapeRes = {
			2131232546, 2131232307, 2131232350, 2131232393, 2131232436, 2131232479,
			2131232545, 2131232308, 2131232349, 2131232391, 2131232433, 2131232475, 2131232539, 2131232309, 2131232351,
			2131232392, 2131232434, 2131232476, 2131232540, 2131232310, 2131232352, 2131232394, 2131232435, 2131232477,
			2131232541, 2131232311, 2131232353, 2131232395, 2131232437, 2131232478, 2131232542, 2131232312, 2131232354,
			2131232396, 2131232438, 2131232480, 2131232543, 2131232313, 2131232356, 2131232399, 2131232442, 2131232485,
			2131232511, 2131232319, 2131232362, 2131232405, 2131232448, 2131232455, 2131232517, 2131232325, 2131232368,
			2131232411, 2131232418, 2131232461, 2131232523, 2131232331, 2131232374, 2131232381, 2131232424, 2131232467,
			2131232529, 2131232337, 2131232344, 2131232387, 2131232430, 2131232473, 2131232535, 2131232338, 2131232345,
			2131232388, 2131232431, 2131232474, 2131232530, 2131232339, 2131232346, 2131232389, 2131232432, 2131232469,
			2131232531, 2131232340, 2131232347, 2131232390, 2131232427, 2131232470, 2131232532, 2131232341, 2131232348,
			2131232385, 2131232428, 2131232471, 2131232533, 2131232342, 2131232343, 2131232386, 2131232429, 2131232472,
			2131232534, 2131232335, 2131232378, 2131232379, 2131232422, 2131232465, 2131232527, 2131232328, 2131232371,
			2131232414, 2131232415, 2131232458, 2131232520, 2131232321, 2131232364, 2131232407, 2131232450, 2131232451,
			2131232513, 2131232314, 2131232357, 2131232400, 2131232443, 2131232486, 2131232506, 2131232315, 2131232358,
			2131232401, 2131232444, 2131232481, 2131232507, 2131232316, 2131232359, 2131232402, 2131232439, 2131232482,
			2131232508, 2131232317, 2131232360, 2131232397, 2131232440, 2131232483, 2131232509, 2131232318, 2131232355,
			2131232398, 2131232441, 2131232484, 2131232510, 2131232324, 2131232361, 2131232404, 2131232447, 2131232454,
			2131232516, 2131232330, 2131232367, 2131232410, 2131232417, 2131232460, 2131232522, 2131232336, 2131232373,
			2131232380, 2131232423, 2131232466, 2131232528, 2131232332, 2131232375, 2131232382, 2131232425, 2131232468,
			2131232524, 2131232333, 2131232376, 2131232383, 2131232426, 2131232463, 2131232525, 2131232334, 2131232377,
			2131232384, 2131232421, 2131232464, 2131232526, 2131232326, 2131232369, 2131232412, 2131232419, 2131232462,
			2131232518, 2131232320, 2131232363, 2131232406, 2131232449, 2131232456, 2131232512, 2131232327, 2131232370,
			2131232413, 2131232420, 2131232457, 2131232519, 2131232329, 2131232372, 2131232409, 2131232416, 2131232459,
			2131232521, 2131232323, 2131232366, 2131232403, 2131232446, 2131232453, 2131232515, 2131232322, 2131232365,
			2131232408, 2131232445, 2131232452, 2131232514, 2131232501, 2131232490, 2131232488, 2131232497, 2131232491,
			2131232502, 2131232495, 2131232487, 2131232489, 2131232496, 2131232494, 2131232536, 2131232492, 2131232505,
			2131232493, 2131232500, 2131232537, 2131232499, 2131232504, 2131232544, 2131232538, 2131232498, 2131232503
	};


	public static int[] roundedShapeResLeft_DayRepeat = {
			2131231821, 2131231582, 2131231625, 2131231668, 2131231711,
			2131231754, 2131231820, 2131231583, 2131231624, 2131231666, 2131231708, 2131231750, 2131231814, 2131231584,
			2131231626, 2131231667, 2131231709, 2131231751, 2131231815, 2131231585, 2131231627, 2131231669, 2131231710,
			2131231752, 2131231816, 2131231586, 2131231628, 2131231670, 2131231712, 2131231753, 2131231817, 2131231587,
			2131231629, 2131231671, 2131231713, 2131231755, 2131231818, 2131231588, 2131231631, 2131231674, 2131231717,
			2131231760, 2131231786, 2131231594, 2131231637, 2131231680, 2131231723, 2131231730, 2131231792, 2131231600,
			2131231643, 2131231686, 2131231693, 2131231736, 2131231798, 2131231606, 2131231649, 2131231656, 2131231699,
			2131231742, 2131231804, 2131231612, 2131231619, 2131231662, 2131231705, 2131231748, 2131231810, 2131231613,
			2131231620, 2131231663, 2131231706, 2131231749, 2131231805, 2131231614, 2131231621, 2131231664, 2131231707,
			2131231744, 2131231806, 2131231615, 2131231622, 2131231665, 2131231702, 2131231745, 2131231807, 2131231616,
			2131231623, 2131231660, 2131231703, 2131231746, 2131231808, 2131231617, 2131231618, 2131231661, 2131231704,
			2131231747, 2131231809, 2131231610, 2131231653, 2131231654, 2131231697, 2131231740, 2131231802, 2131231603,
			2131231646, 2131231689, 2131231690, 2131231733, 2131231795, 2131231596, 2131231639, 2131231682, 2131231725,
			2131231726, 2131231788, 2131231589, 2131231632, 2131231675, 2131231718, 2131231761, 2131231781, 2131231590,
			2131231633, 2131231676, 2131231719, 2131231756, 2131231782, 2131231591, 2131231634, 2131231677, 2131231714,
			2131231757, 2131231783, 2131231592, 2131231635, 2131231672, 2131231715, 2131231758, 2131231784, 2131231593,
			2131231630, 2131231673, 2131231716, 2131231759, 2131231785, 2131231599, 2131231636, 2131231679, 2131231722,
			2131231729, 2131231791, 2131231605, 2131231642, 2131231685, 2131231692, 2131231735, 2131231797, 2131231611,
			2131231648, 2131231655, 2131231698, 2131231741, 2131231803, 2131231607, 2131231650, 2131231657, 2131231700,
			2131231743, 2131231799, 2131231608, 2131231651, 2131231658, 2131231701, 2131231738, 2131231800, 2131231609,
			2131231652, 2131231659, 2131231696, 2131231739, 2131231801, 2131231601, 2131231644, 2131231687, 2131231694,
			2131231737, 2131231793, 2131231595, 2131231638, 2131231681, 2131231724, 2131231731, 2131231787, 2131231602,
			2131231645, 2131231688, 2131231695, 2131231732, 2131231794, 2131231604, 2131231647, 2131231684, 2131231691,
			2131231734, 2131231796, 2131231598, 2131231641, 2131231678, 2131231721, 2131231728, 2131231790, 2131231597,
			2131231640, 2131231683, 2131231720, 2131231727, 2131231789, 2131231776, 2131231765, 2131231763, 2131231772,
			2131231766, 2131231777, 2131231770, 2131231762, 2131231764, 2131231771, 2131231769, 2131231811, 2131231767,
			2131231780, 2131231768, 2131231775, 2131231812, 2131231774, 2131231779, 2131231819, 2131231813, 2131231773,
			2131231778
	};

	public static int[] roundedShapeResRight_DayRepeat = {
			2131232305, 2131232066, 2131232109, 2131232152, 2131232195,
			2131232238, 2131232304, 2131232067, 2131232108, 2131232150, 2131232192, 2131232234, 2131232298, 2131232068,
			2131232110, 2131232151, 2131232193, 2131232235, 2131232299, 2131232069, 2131232111, 2131232153, 2131232194,
			2131232236, 2131232300, 2131232070, 2131232112, 2131232154, 2131232196, 2131232237, 2131232301, 2131232071,
			2131232113, 2131232155, 2131232197, 2131232239, 2131232302, 2131232072, 2131232115, 2131232158, 2131232201,
			2131232244, 2131232270, 2131232078, 2131232121, 2131232164, 2131232207, 2131232214, 2131232276, 2131232084,
			2131232127, 2131232170, 2131232177, 2131232220, 2131232282, 2131232090, 2131232133, 2131232140, 2131232183,
			2131232226, 2131232288, 2131232096, 2131232103, 2131232146, 2131232189, 2131232232, 2131232294, 2131232097,
			2131232104, 2131232147, 2131232190, 2131232233, 2131232289, 2131232098, 2131232105, 2131232148, 2131232191,
			2131232228, 2131232290, 2131232099, 2131232106, 2131232149, 2131232186, 2131232229, 2131232291, 2131232100,
			2131232107, 2131232144, 2131232187, 2131232230, 2131232292, 2131232101, 2131232102, 2131232145, 2131232188,
			2131232231, 2131232293, 2131232094, 2131232137, 2131232138, 2131232181, 2131232224, 2131232286, 2131232087,
			2131232130, 2131232173, 2131232174, 2131232217, 2131232279, 2131232080, 2131232123, 2131232166, 2131232209,
			2131232210, 2131232272, 2131232073, 2131232116, 2131232159, 2131232202, 2131232245, 2131232265, 2131232074,
			2131232117, 2131232160, 2131232203, 2131232240, 2131232266, 2131232075, 2131232118, 2131232161, 2131232198,
			2131232241, 2131232267, 2131232076, 2131232119, 2131232156, 2131232199, 2131232242, 2131232268, 2131232077,
			2131232114, 2131232157, 2131232200, 2131232243, 2131232269, 2131232083, 2131232120, 2131232163, 2131232206,
			2131232213, 2131232275, 2131232089, 2131232126, 2131232169, 2131232176, 2131232219, 2131232281, 2131232095,
			2131232132, 2131232139, 2131232182, 2131232225, 2131232287, 2131232091, 2131232134, 2131232141, 2131232184,
			2131232227, 2131232283, 2131232092, 2131232135, 2131232142, 2131232185, 2131232222, 2131232284, 2131232093,
			2131232136, 2131232143, 2131232180, 2131232223, 2131232285, 2131232085, 2131232128, 2131232171, 2131232178,
			2131232221, 2131232277, 2131232079, 2131232122, 2131232165, 2131232208, 2131232215, 2131232271, 2131232086,
			2131232129, 2131232172, 2131232179, 2131232216, 2131232278, 2131232088, 2131232131, 2131232168, 2131232175,
			2131232218, 2131232280, 2131232082, 2131232125, 2131232162, 2131232205, 2131232212, 2131232274, 2131232081,
			2131232124, 2131232167, 2131232204, 2131232211, 2131232273, 2131232260, 2131232249, 2131232247, 2131232256,
			2131232250, 2131232261, 2131232254, 2131232246, 2131232248, 2131232255, 2131232253, 2131232295, 2131232251,
			2131232264, 2131232252, 2131232259, 2131232296, 2131232258, 2131232263, 2131232303, 2131232297, 2131232257,
			2131232262
	};

	public static int[] roundedShapeResCenter_DayRepeat = {
			2131232064, 2131231825, 2131231868, 2131231911, 2131231954,
			2131231997, 2131232063, 2131231826, 2131231867, 2131231909, 2131231951, 2131231993, 2131232057, 2131231827,
			2131231869, 2131231910, 2131231952, 2131231994, 2131232058, 2131231828, 2131231870, 2131231912, 2131231953,
			2131231995, 2131232059, 2131231829, 2131231871, 2131231913, 2131231955, 2131231996, 2131232060, 2131231830,
			2131231872, 2131231914, 2131231956, 2131231998, 2131232061, 2131231831, 2131231874, 2131231917, 2131231960,
			2131232003, 2131232029, 2131231837, 2131231880, 2131231923, 2131231966, 2131231973, 2131232035, 2131231843,
			2131231886, 2131231929, 2131231936, 2131231979, 2131232041, 2131231849, 2131231892, 2131231899, 2131231942,
			2131231985, 2131232047, 2131231855, 2131231862, 2131231905, 2131231948, 2131231991, 2131232053, 2131231856,
			2131231863, 2131231906, 2131231949, 2131231992, 2131232048, 2131231857, 2131231864, 2131231907, 2131231950,
			2131231987, 2131232049, 2131231858, 2131231865, 2131231908, 2131231945, 2131231988, 2131232050, 2131231859,
			2131231866, 2131231903, 2131231946, 2131231989, 2131232051, 2131231860, 2131231861, 2131231904, 2131231947,
			2131231990, 2131232052, 2131231853, 2131231896, 2131231897, 2131231940, 2131231983, 2131232045, 2131231846,
			2131231889, 2131231932, 2131231933, 2131231976, 2131232038, 2131231839, 2131231882, 2131231925, 2131231968,
			2131231969, 2131232031, 2131231832, 2131231875, 2131231918, 2131231961, 2131232004, 2131232024, 2131231833,
			2131231876, 2131231919, 2131231962, 2131231999, 2131232025, 2131231834, 2131231877, 2131231920, 2131231957,
			2131232000, 2131232026, 2131231835, 2131231878, 2131231915, 2131231958, 2131232001, 2131232027, 2131231836,
			2131231873, 2131231916, 2131231959, 2131232002, 2131232028, 2131231842, 2131231879, 2131231922, 2131231965,
			2131231972, 2131232034, 2131231848, 2131231885, 2131231928, 2131231935, 2131231978, 2131232040, 2131231854,
			2131231891, 2131231898, 2131231941, 2131231984, 2131232046, 2131231850, 2131231893, 2131231900, 2131231943,
			2131231986, 2131232042, 2131231851, 2131231894, 2131231901, 2131231944, 2131231981, 2131232043, 2131231852,
			2131231895, 2131231902, 2131231939, 2131231982, 2131232044, 2131231844, 2131231887, 2131231930, 2131231937,
			2131231980, 2131232036, 2131231838, 2131231881, 2131231924, 2131231967, 2131231974, 2131232030, 2131231845,
			2131231888, 2131231931, 2131231938, 2131231975, 2131232037, 2131231847, 2131231890, 2131231927, 2131231934,
			2131231977, 2131232039, 2131231841, 2131231884, 2131231921, 2131231964, 2131231971, 2131232033, 2131231840,
			2131231883, 2131231926, 2131231963, 2131231970, 2131232032, 2131232019, 2131232008, 2131232006, 2131232015,
			2131232009, 2131232020, 2131232013, 2131232005, 2131232007, 2131232014, 2131232012, 2131232054, 2131232010,
			2131232023, 2131232011, 2131232018, 2131232055, 2131232017, 2131232022, 2131232062, 2131232056, 2131232016,
			2131232021
	};


	public static final int[] DEFAULT_OX_COLOR =
	{
		0xFFFF0000, 0xFFFB00BF, 0xFFFFA500, 0xFF0000FF, 0xFF543FD4,	0xFF000000,
		0xFF00FF00, 0xFF008800, 0xFF3E5E59, 0xFF409DAE, 0xFFFDA87F, 0xFFCA9B31
	};

	public static final int[] DEFAULT_DAY_TEXT_COLOR =
	{
		0xFFFF0000, 0xFFFB00BF, 0xFFFFA500, 0xFF0000FF, 0xFF543FD4,	0xFF000000,
		0xFF00FF00, 0xFF008800, 0xFF3E5E59, 0xFF409DAE, 0xFFFDA87F, 0xFFCA9B31
	};
    /**
     * Entry 0 has alpha 0, so the first choice means no background.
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

	private final static int SAMPLE_COLOR_COUNT = 239;
	/**
	 * The first 12 entries are colours. The last 6 are 0, fully transparent black, and the other
	 * DEFAULT_* palettes below follow the same 18-entry layout.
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

	final static int[] DEFAULT_SCHEDULE_BACKGROUND_COLOR =
	{
		0x80F8F8F8, 0xFFEDF9EE, 0xFFFDF8EA, 0xFFEEFDDA,
		0xFFF4FEFE, 0xFFFFEEFB, 0xFFF3F3FF, 0xFFFDE0E7,
		0xFFFFFFEB, 0xFFFFF5F5, 0xFFF0F6F9, 0xFFF8F2ED, 0, 0, 0, 0, 0, 0
	};

	public static class PenSettings
	{
		/**
		 * These defaults match the read fallbacks. penThickness stays 0 until
		 * initDefaultPenThickness or readMakeImagePenAttribute runs.
		 */
		public static int penColor = 0xFFFF00FF;
		public static float penThickness = 0;
	}

	/**
	 * ox_color holds MADEIMAGECOUNT+1 = 10 colours, read from color1..color10. ox_image and
	 * is_ox_image hold 9 slots.
	 */
	public static class MadeImageSettings
	{
		public static int[] ox_color = new int[MADEIMAGECOUNT+1];
		public static boolean[] is_ox_image = new boolean[MADEIMAGECOUNT];
		public static String[] ox_image = new String[MADEIMAGECOUNT];
	}

	public static class DayColorSettings
	{
		public static int[] day_color = new int[MADEIMAGECOUNT+1];
		public static int[] background_color = new int[MADEIMAGECOUNT+1];
	}

	public static void changeBackgroundColor (EditText editTextWidget, int color)
	{
		// Backgrounds of other drawable types are left unchanged without error. The ImageView and
		// TextView overloads follow the same rule.
		Drawable background = editTextWidget.getBackground();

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

	public static void changeBackgroundColor (LinearLayout linearLayout, int color)
	{
		// Get the background Drawable.
		Drawable bgDrawable = linearLayout.getBackground();
		// Change the color.
		bgDrawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
	}

	public static int getYoilColor(int year, int month, int day)
	{
		int color;
		// The month is zero-based, as GregorianCalendar expects. Colours come from
		// CalendarSettings at call time.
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
			default:
				color = Color.BLACK;
		}
		return color;
	}

	// bitmap 전체 색 변경
	public static Bitmap changeColor(Bitmap bitmap, int color)
	{
		if (bitmap == null)
			return bitmap;

		// Works on an ARGB_8888 mutable copy, so the caller's bitmap is left unchanged. A null
		// input returns null, which lets callers chain decodeResource results straight in.
		Bitmap ret = bitmap.copy(Bitmap.Config.ARGB_8888, true);
		int h = ret.getHeight();
		int w = ret.getWidth();
		int[] pix = new int[h * w];

		ret.getPixels(pix, 0, w, 0, 0, w, h);

		// Only pixels exactly equal to 0x00000000 are kept. Every other pixel, including
		// semi-transparent edges and alpha-0 pixels with non-zero RGB, becomes the given colour at
		// that colour's own alpha, so anti-aliased edges turn hard.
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
        Drawable drawable = AppCompatResources.getDrawable(context, iconResId);
        if ( drawable == null)	return;

        // The wrapped drawable is tinted instead of the raw one so the tint also applies on older
        // platform drawables. A missing resource leaves the view unchanged.
        Drawable drawableCompat = DrawableCompat.wrap(drawable);
        DrawableCompat.setTint(drawableCompat, color);
        imageView.setImageDrawable(drawableCompat);
    }

	public static Bitmap getBitmapFromNinePatchDrawable(Context context, int drawableId, int width, int height)
	{
		// Width and height must be positive for createBitmap. If the drawable cannot be loaded, a
		// blank transparent bitmap of that size is returned.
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

		return newBitmap;
	}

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

		// Every non-transparent pixel of the stretched drawable takes the colour; see changeColor.
		return changeColor(newBitmap, color);
	}


	public static Drawable changeNinePatchDrawableColor(Activity activity, int id, int color)
	{
		// Returns null for a null activity or an undecodable resource.
		if (null == activity)
			return null;

		Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), id);
		if (bitmap == null)
			return null;

		Bitmap mutableBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);

		Bitmap changedBitmap = changeColor(bitmap, color);

		// The nine-patch chunk is taken from the decoded resource so the recoloured bitmap
		// stretches the same way.
		byte[] chunk = bitmap.getNinePatchChunk();
		NinePatchDrawable newDrawable;
		// The empty Rect gives the drawable zero padding.
		newDrawable = new NinePatchDrawable(activity.getResources(), changedBitmap, chunk,
				new Rect(), null);

		return newDrawable;
	}

	public static float initDefaultPenThickness(int min)
	{
		// 20으로 실제 쓰기는 두께로 표시함.
		PenSettings.penThickness = min / 20f;
		return PenSettings.penThickness;
	}

	public static void saveMakeImagePenColor(Context context, int color)
	{
		// The file and key names must match readMakeImagePenAttribute, or the saved value is never
		// read back.
		SharedPreferences pref = context.getSharedPreferences("make_image_pen_attribute_value", MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();

		editor.putInt("pen_color_value", color);
		editor.apply();
	}

	public static void saveMakeImagePenThickness(Context context, float width)
	{
		SharedPreferences pref = context.getSharedPreferences("make_image_pen_attribute_value", MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();

		editor.putFloat("pen_thickness_value", width);
		editor.apply();
	}


	public static void readMakeImagePenAttribute(Context context)
	{
		SharedPreferences pref = context.getSharedPreferences("make_image_pen_attribute_value", MODE_PRIVATE);
		// A value stored under a different type throws ClassCastException. Both pen values then
		// reset to the same defaults as PenSettings.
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

	public static int readOldNewPreferences (Context context)
	{
		// Returns OLD_MADEIMAGE_12 when nothing was saved.
		int ret = CalendarImages.OLD_MADEIMAGE_12;
		SharedPreferences pref = context.getSharedPreferences("oldver_newver", MODE_PRIVATE);
		ret = pref.getInt("value", ret);
		return ret;
	}

	public static void saveOldNewPreferences (Context context, int version)
	{
		// The file and key names must match readOldNewPreferences.
		SharedPreferences pref = context.getSharedPreferences("oldver_newver", MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putInt("value", version);
		editor.apply();
	}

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

	public static int readRecentTwoStepTab (Context context)
	{
		int ret = 101;  // default
		SharedPreferences pref = context.getSharedPreferences("made_or_make_tab", MODE_PRIVATE);
		// A value of another type falls back to the same default as a missing one.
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

	public static int readRecentBtn_DayTab (Context context)
	{
		int ret = 111;
		SharedPreferences pref = context.getSharedPreferences("text_or_background_color", MODE_PRIVATE);
		// A value of another type falls back to the same default as a missing one.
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

	public static boolean isMakeImage (int mode)
	{
		boolean ret = false;
		// True only for MAKEIMAGE and the four RECENTIMAGE codes. MADEIMAGE and the OLD_MADEIMAGE
		// codes give false.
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

	public static int searchSimilarColor(int color)
	{
		double distance;
		double distMin = 441.67;   // sqrt(3) * 255, the largest possible RGB distance
		int r,g,b;
		int distCode = 0;

		// The arithmetic shift sign-extends, so an opaque colour gives alpha -1, not 255. Only the
		// zero test below uses it, and that still holds. Example: 0x80FF8000 gives r=0xFF, g=0x80,
		// b=0x00.
		int alpha = (color & ~0xFFFFFF) >> 24;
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
				distance = Math.sqrt(Math.pow(r - colorSample[i][1], 2.0)
						+ Math.pow(g - colorSample[i][2], 2.0)
						+ Math.pow(b - colorSample[i][3], 2.0));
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
	 * Each row is {alpha, red, green, blue}; the search reads only columns 1 to 3. Row 0 is the
	 * transparent entry that searchSimilarColor falls back to.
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

	public static Bitmap changeIconColor(Context context, int imageId, int colorId)
	{
		Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), imageId);
		if (bitmap == null)	return null;

		Bitmap alteredBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
		Canvas canvas = new Canvas(alteredBitmap);

		Paint paint = new Paint();
		// colorId is used directly as an ARGB colour, not as a resource id. Returns null if the
		// resource does not decode.
		paint.setColorFilter(new PorterDuffColorFilter(colorId, PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(alteredBitmap, 0, 0, paint);

		return alteredBitmap;
	}

	public static void readMadeImageValuePreferences (Context context)
	{
		SharedPreferences pref = context.getSharedPreferences("made_image_name", MODE_PRIVATE);
		String name;
		boolean isDefault;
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
		// Slot 8 is never read from preferences; it is always image_etc. Saving covers only
		// indices 0..7 to match.
		name = "image_etc";
		MadeImageSettings.ox_image[8] = name;
	}

	public static void readOxColorValuePreferences (Context context)
	{
		// Keys color1..color10 fill ox_color[0..9], with DEFAULT_OX_COLOR as fallback.
		SharedPreferences pref = context.getSharedPreferences("made_color_value", MODE_PRIVATE);
		int color;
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

	public static void savedMadeImageValuePreferences (Context context, int index, String name)
	{
		SharedPreferences pref = context.getSharedPreferences("made_image_name", MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		// The flag stored with each name is always true. An index outside 0..7 writes nothing, but
		// apply still runs.
		boolean defaultValue = true;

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
		editor.apply();
	}

	public static void savedOxColorValuePreferences (Context context, int index, int color)
	{
		SharedPreferences pref = context.getSharedPreferences("made_color_value", MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		// Indices 0..9 map to color1..color10, matching readOxColorValuePreferences. Other indices
		// are ignored.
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

	public static void readDayColorValuePreferences (Context context)
	{
		SharedPreferences pref = context.getSharedPreferences("day_color_value", MODE_PRIVATE);
		int color;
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
		// Background slot 0 is always DEFAULT_DAY_BACKGROUND_COLOR[0], fully transparent. A stored
		// background_color1_value is ignored on read. Only the first 10 of the 13 defaults are
		// used.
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

	public static void savedDayColorValuePreferences (Context context, int colorType, int index, int color)
	{
		SharedPreferences pref = context.getSharedPreferences("day_color_value", MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();

		// A colorType other than DAY_COLOR or BACKGROUND_COLOR, or an index outside 0..9, writes
		// nothing. Keys must match those read in readDayColorValuePreferences.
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

		// The current drawable becomes layer 0 and the special-day image is stacked above it.
		// Calling this again on the same view wraps the previous LayerDrawable inside a new one
		// instead of replacing the overlay.
		Drawable baseDrawable = imageView.getDrawable();
		if (baseDrawable != null)
		{
			layers = new Drawable[2];
			layers[0] = baseDrawable;
			overlayIndex = 1;
		}
		else
		{
			layers = new Drawable[1];
			overlayIndex = 0;
		}

		// Codes 11..44 index specialDayRes by code - 11. For example, OLD_MADEIMAGE_23 gives index
		// 12, which is specialday23. Codes such as 15..20 land on padding entries that repeat the
		// x1 image.
		if (oxImage <= 44 && oxImage >= 11)
		{
			int id = oxImage - 11;
			if (AppState.LunarCalendarKind != 2) // kind 2 uses the small images
				layers[overlayIndex] = context.getResources().getDrawable(specialDayRes[id], null);
			else
				layers[overlayIndex] = context.getResources().getDrawable(specialDayRes_small[id], null);

			LayerDrawable layerDrawable = new LayerDrawable(layers);
			imageView.setImageDrawable(layerDrawable);
		}
		else if (oxImage == CalendarImages.MADEIMAGE)
		{
			int i = 0;
			// Loads the saved made-image names only when some slot is still null; one read fills
			// all slots.
			for (i = 0; i < CalendarImages.MADEIMAGECOUNT; ++i)
			{
				if (CalendarImages.MadeImageSettings.ox_image[i] == null)
				{
					CalendarImages.readMadeImageValuePreferences(context);
					break;
				}
			}

			// A null oxImageName leaves the view untouched for MADEIMAGE. The drawable name gets
			// an "_s" suffix for kind 2, so both variants must exist as drawables.
			if (oxImageName != null)
			{
				Bitmap bitmap;

				// kind 2 uses the small images
				if (AppState.LunarCalendarKind != 2)
				{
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
				layers[overlayIndex] = new BitmapDrawable(context.getResources(), bitmap);
				LayerDrawable layerDrawable = new LayerDrawable(layers);
				imageView.setImageDrawable(layerDrawable);
			}
		}
		else if (oxImage == CalendarImages.MAKEIMAGE)
		{
			// This branch initialises ScreenMetrics before reading widthScreen_PX. The fallback
			// branch below reads it without doing so and relies on an earlier init.
			ScreenMetrics screenMetrics = new ScreenMetrics(context);
			screenMetrics.init(context);

			// oxImageName is appended to the internal memory path as a plain file name.
			String path = CalendarData.getInternalMemoryPath(context) + oxImageName;
			Uri imageFileUri = Uri.fromFile(new File(CalendarData.getInternalMemoryPath(context) + oxImageName));
			// The target size is one seventh of the screen width, one day cell wide. For example,
			// 1080 px gives about 154 px square.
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

	public static Bitmap getSpecialDayImage(Context context, int imageIndex, int color, String defaultImageId, int LCKind)
	{
		// A null context or null name returns null even for codes 11..44, where the name is not
		// used.
		if (null == context)
			return null;

		if (defaultImageId == null)
			return null;

		Bitmap bitmap;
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
			// Fills MadeImageSettings.ox_image if a slot is still null, as setSpecialDayImage
			// does. The bitmap itself is built from defaultImageId, not from those slots.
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
			bitmap = CalendarImages.changeColor(bitmap, color);
		}
		else if (imageIndex == CalendarImages.MAKEIMAGE)
		{
			String path = CalendarData.getInternalMemoryPath(context) + defaultImageId;
			Uri imageFileUri = Uri.fromFile(new File(CalendarData.getInternalMemoryPath(context) + defaultImageId));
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

		// Bounds are read from the Uri when it is non-empty; otherwise they come from the path.
		// Open failures are swallowed, so outWidth and outHeight keep whatever the failed decode
		// left in them.
		if (imageUri != null && !imageUri.toString().equals(""))
		{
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
			BitmapFactory.decodeFile(path, options);
		}

		int imageWidth = options.outWidth;
		int imageHeight = options.outHeight;

		/// Calculate inSampleSize
		int scale = 5;
		if (height != 0 && width != 0)
		{
			int imageScaleWidth = imageWidth / width;
			int imageScaleHeight = imageHeight / height;
			scale = Math.min(imageScaleWidth, imageScaleHeight);
		}

		options.inPreferredConfig = inPreferredConfig;
		// The second pass decodes pixels using the size measured above.
		options.inJustDecodeBounds = false;  // true: returning null image - for only checking or measuring
		options.inSampleSize = scale;
		options.inPurgeable = true;

		Bitmap out = ImageUtils.readBitmap(context, path, imageUri, options);

		// readBitmap fails, decode resource.
		if (out == null)
		{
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
		// scheduleImage is the base and oxImage is drawn over it; see overlay for scaling and
		// centring.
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
		// Returns an input bitmap itself, not a copy, when the other one is null, so callers may
		// get back the very bitmap they passed in. Two nulls give null.
		if (bitmap1 == null && bitmap2 != null)
			return bitmap2;
		else if (bitmap1 != null && bitmap2 == null )
			return bitmap1;
		else if (bitmap1 == null && bitmap2 == null)
			return null;

		int w1 = bitmap1.getWidth();
		int h1 = bitmap1.getHeight();
		int w2 = bitmap2.getWidth();
		int h2 = bitmap2.getHeight();

		int left = 0, up = 0;
		int ovlyLeft = 0, ovlyTop = 0;
		if (w1 == w2 && h1 == h2)
		{

		}
		else if (w1 > w2 && h1 > h2)
		{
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
				float ratio = bW1 / bW2;
				float height = bH2 * ratio;
				bitmap2 = Bitmap.createScaledBitmap(bitmap2, w1, (int) height,true);
			}
			w2 = bitmap2.getWidth();
			h2 = bitmap2.getHeight();
		}
		else if (w1 < w2 && h1 < h2)
		{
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
			w1 = bitmap1.getWidth();
			h1 = bitmap1.getHeight();
		}
		// From here on, the canvas takes the larger width and the larger height, and the narrower
		// or shorter bitmap is centred along that axis. Continuing 200x100 with 125x100: ovlyLeft
		// = (200-125)/2 = 37 and ovlyTop = 0. Continuing 80x60 with 80x100: up = 20 and the output
		// is 80x100. When one bitmap is wider and the other taller, nothing is scaled and only
		// this centring applies.
		if (w1 > w2)
		{
			left = 0;
			ovlyLeft = (w1 - w2) / 2;
		}
		else if (w1 < w2)
		{
			left = (w2 - w1) / 2;
			ovlyLeft = 0;
			w1 = w2;
		}
		if (h1 > h2)
		{
			up = 0;
			ovlyTop = (h1 - h2) / 2;
		}
		else if (h1 < h2)
		{
			up = (h2 - h1) / 2;
			ovlyTop = 0;
			h1 = h2;
		}

		// The output takes bitmap1's config. bitmap1 is drawn first, so bitmap2 always ends up on
		// top.
		Bitmap output = Bitmap.createBitmap(w1, h1, bitmap1.getConfig());
		Canvas canvas = new Canvas(output);
		canvas.drawBitmap(bitmap1, left, up, null);
		canvas.drawBitmap(bitmap2, ovlyLeft, ovlyTop, null);

		return output;
	}
}
