/*
 * A dialog fragment that lists tide stations and reports the tapped row's index to the hosting
 * activity through StationSelectListener, then closes. The station table is a public static array
 * that StationAdapter also reads. The index sent back is therefore a row in that same table, and
 * the activity can look up the region, name or code from it. After layout, the header is
 * recoloured from CalendarSettings, and the title text takes the configured top text colour.
 */
package app.lunarcalendar.sea;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import app.lunarcalendar.R;
import app.lunarcalendar.config.CalendarSettings;
import app.lunarcalendar.image.CalendarImages;

public class StationPickerDialog extends DialogFragment {
    /**
     * Set from the host activity in onCreateDialog and read when a row is tapped.
     */
    private StationSelectListener rtListener;
    /**
     * Each row is {region, station name, station code}, and rows are grouped by region. Order
     * matters because the listener receives only a list position. Inserting, removing or moving a
     * row changes which station an existing index refers to.
     */
    public static String[][] tideStation = new String[][] {
            {"서해","강화대교","DT_0032"},
            {"서해","강화외포","SO_0539"},
            {"서해","경인항","DT_0058"},
            {"서해","국화도","SO_0564"},
            {"서해","군산","DT_0018"},
            {"서해","굴업도","DT_0038"},
            {"서해","대산","DT_0017"},
            {"서해","대청도","DT_0036"},
            {"서해","덕적도","SO_0536"},
            {"서해","말도","SO_0547"},
            {"서해","목포","DT_0007"},
            {"서해","백령도","DT_0059"},
            {"서해","백사장항","SO_0574"},
            {"서해","백야도","SO_0568"},
            {"서해","벽파진","SO_0537"},
            {"서해","보령","DT_0025"},
            {"서해","복사초","DT_0041"},
            {"서해","서거차도","SO_0543"},
            {"서해","서망항","SO_0555"},
            {"서해","서천마량","DT_0051"},
            {"서해","송공항","SO_0566"},
            {"서해","순위도","NS_0017"},
            {"서해","쉬미항","SO_0567"},
            {"서해","승봉도","SO_0562"},
            {"서해","시하도","SO_0576"},
            {"서해","안마도","SO_0538"},
            {"서해","안산","DT_0008"},
            {"서해","안흥","DT_0034"},
            {"서해","어청도","DT_0037"},
            {"서해","연평도","DT_0060"},
            {"서해","영광","DT_0003"},
            {"서해","영종대교","DT_0044"},
            {"서해","영종왕산","SO_0554"},
            {"서해","영흥도","DT_0043"},
            {"서해","옥도","SO_0702"},
            {"서해","옹진소청초","IE_0062"},
            {"서해","우이도","SO_0548"},
            {"서해","울도","SO_0563"},
            {"서해","위도","DT_0030"},
            {"서해","인천","DT_0001"},
            {"서해","인천송도","DT_0052"},
            {"서해","장항","DT_0024"},
            {"서해","진도","DT_0028"},
            {"서해","천리포항","SO_0699"},
            {"서해","태안","DT_0050"},
            {"서해","평택","DT_0002"},
            {"서해","향화도항", "SO_0565"},
            {"서해","호도", "SO_0700"},
            {"서해","홍도항","SO_0701"},
            {"서해","흑산도","DT_0035"},
            {"남해","가거도","SO_0577"},
            {"남해","가덕도","DT_0019"},
            {"남해","거문도","DT_0031"},
            {"남해","거제도","DT_0029"},
            {"남해","거제외포","SO_0571"},
            {"남해","고현항","SO_0552"},
            {"남해","고흥발포","DT_0026"},
            {"남해","광암항","SO_0570"},
            {"남해","광양","DT_0049"},
            {"남해","교본초","DT_0042"},
            {"남해","나로도","SO_0550"},
            {"남해","남포항","SO_0569"},
            {"남해","녹동","NS_0003"},
            {"남해","능양항","SO_0712"},
            {"남해","도장항","SO_0739"},
            {"남해","두문포","SO_0709"},
            {"남해","땅끝항","SO_0703"},
            {"남해","마량항","SO_0705"},
            {"남해","마산(구)","DT_0015"},
            {"남해","미조항","SO_0326"},
            {"남해","보옥항","SO_0740"},
            {"남해","봉우항","SO_0710"},
            {"남해","부산","DT_0005"},
            {"남해","부산항신항","DT_0056"},
            {"남해","삼천포","DT_0061"},
            {"남해","소매물도","SO_0578"},
            {"남해","소안항","SO_0704"},
            {"남해","시산항","SO_0707"},
            {"남해","신안가거초","IE_0061"},
            {"남해","안도항","SO_0708"},
            {"남해","여서도","SO_0551"},
            {"남해","여수","DT_0016"},
            {"남해","여호항","SO_0738"},
            {"남해","완도","DT_0027"},
            {"남해","진해","DT_0054"},
            {"남해","창선도","SO_0711"},
            {"남해","청산도","SO_0706"},
            {"남해","초도","SO_0549"},
            {"남해","추자도","DT_0021"},
            {"남해","통영","DT_0014"},
            {"남해","해운대","SO_0553"},
            {"동해","강구항","SO_0737"},
            {"동해","강릉항","SO_0733"},
            {"동해","강양항","SO_0581"},
            {"동해","궁촌항","SO_0734"},
            {"동해","남애항","SO_0732"},
            {"동해","대진항","SO_0731"},
            {"동해","독도","DT_0040"},
            {"동해","동해항","DT_0057"},
            {"동해","묵호","DT_0006"},
            {"동해","속초","DT_0012"},
            {"동해","속초등표","DT_0048"},
            {"동해","쌍정초","DT_0046"},
            {"동해","양포항","SO_0573"},
            {"동해","왕돌초","DT_0039"},
            {"동해","울릉도","DT_0013"},
            {"동해","울산","DT_0020"},
            {"동해","원산","ET_0013"},
            {"동해","읍천항","SO_0572"},
            {"동해","죽변항","SO_0735"},
            {"동해","축산항","SO_0736"},
            {"동해","포항","DT_0901"},
            {"동해","호산항","SO_0540"},
            {"동해","후포", "DT_0011"},
            {"제주도","도농탄","DT_0047"},
            {"제주도","모슬포","DT_0023"},
            {"제주도","서귀포","DT_0010"},
            {"제주도","성산포","DT_0022"},
            {"제주도","이어도","IE_0060"},
            {"제주도","제주", "DT_0004"}
    };

    /**
     * Takes no arguments, since the dialog needs nothing passed in through a Bundle.
     */
    public static StationPickerDialog newInstance(){
        return new StationPickerDialog();
    }
    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The host activity must implement StationSelectListener, otherwise the cast throws when
        // the dialog is created.
        Activity activity = getActivity();
        rtListener = (StationSelectListener) activity;

        // The parent is null because the AlertDialog supplies the container through setView.
        View v = View.inflate(activity, R.layout.dialog_station, null);
        // 탑바 색상지정하기!
        LinearLayout topColor = v.findViewById(R.id.llStationTop);
        // Posting defers the work until after layout. Before that the header has no measured size,
        // so its drawing cache would have nothing to capture.
        topColor.post(new Runnable() {
            @Override
            public void run() {
                topColor.setDrawingCacheEnabled(true);
                topColor.buildDrawingCache();
                Bitmap topspinnerImg = topColor.getDrawingCache();
                // The captured header bitmap and CalendarSettings.topBackgroundColor are passed to
                // CalendarImages.changeColor, and the returned bitmap becomes the header
                // background.
                Drawable topbg = new BitmapDrawable(activity.getResources(), CalendarImages.changeColor(topspinnerImg, CalendarSettings.topBackgroundColor));
                topColor.setBackground(topbg);
            }
        });
        // 타이틀 색상 적용
        TextView title = v.findViewById(R.id.tvStationTitle);
        title.setTextColor(CalendarSettings.topTextColor);
        ListView listView = v.findViewById(R.id.stationListView);
        // The adapter reads the same static table, so list positions match row indices in
        // tideStation.
        listView.setAdapter(new StationAdapter(activity));
        // ListView 아이템 터치 시 이벤트 처리
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The listener is called before dismiss with the tapped position, which is the row
                // index in tideStation.
                getRtListener().getTideStation(position);
                dismiss();
            }
        });

        Button btnClose = v.findViewById(R.id.btnStationClose);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing this way calls no listener, so the activity receives no callback when
                // nothing is chosen.
                dismiss();
            }
        });


        // The inflated view supplies the whole content, and the builder only applies DialogTheme.
        Dialog dialog = new AlertDialog.Builder(activity, R.style.DialogTheme)
                .setView(v)
                .create();
        return dialog;

    }

    /**
     * Only defers to the superclass.
     */
    @Override
    public void onStart(){
        super.onStart();
    }

    private StationPickerDialog.StationSelectListener getRtListener(){
        return this.rtListener;
    }

    /**
     * Implemented by the host activity. The position is a row index into tideStation.
     */
    public interface StationSelectListener{
        void getTideStation(int position);
    }
}
