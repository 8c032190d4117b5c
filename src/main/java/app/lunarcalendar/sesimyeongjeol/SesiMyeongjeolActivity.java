/*
 * Shows two lists built from paired string-array resources, with one visible at a time; tapping a
 * tab label swaps which list shows and restyles both labels. Tapping a row flips that row's flag
 * in a boolean array and refreshes the adapter. getView then shows or hides the row's detail text
 * and swaps the arrow image. Each adapter allocates its flag array in its constructor, so the
 * array exists before any click. Rows pick top, middle or bottom backgrounds by position, so the
 * first and last rows get distinct edge backgrounds.
 */
package app.lunarcalendar.sesimyeongjeol;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.lunarcalendar.R;

public class SesiMyeongjeolActivity extends Activity {
    ListView listView_24geolgi;
    ListView listView_sesi;
    JeolgiAdapter geolgiadapter;
    SesiAdapter sesiadapter;
    /**
     * Both arrays are indexed by row position, sized to the matching name array and allocated by
     * the adapters.
     */
    boolean[] showJeolgiInformation;
    boolean[] showSesiInformation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sesi_myeongjeol);

        ImageView back = findViewById(R.id.imageView_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        ((TextView) findViewById(R.id.textView_24geolgi)).setTextColor(Color.BLACK);
        ((TextView) findViewById(R.id.textView_24geolgi)).setBackgroundResource(R.drawable.button1_click);
        ((TextView) findViewById(R.id.textView_sesi)).setTextColor(getColor(R.color.light_main_access));
        ((TextView) findViewById(R.id.textView_sesi)).setBackgroundResource(R.drawable.button2_click);

        ((TextView) findViewById(R.id.textView_24geolgi)).setOnClickListener(new View.OnClickListener() {
            // Restores the same styling the tabs get on create, marking the first tab as selected.
            public void onClick(View v) {
                ((TextView) findViewById(R.id.textView_24geolgi)).setTextColor(Color.BLACK);
                ((TextView) findViewById(R.id.textView_24geolgi)).setBackgroundResource(R.drawable.button1_click);
                ((TextView) findViewById(R.id.textView_sesi)).setTextColor(getColor(R.color.light_main_access));
                ((TextView) findViewById(R.id.textView_sesi)).setBackgroundResource(R.drawable.button2_click);
                listView_24geolgi.setVisibility(View.VISIBLE);
                listView_sesi.setVisibility(View.INVISIBLE);
            }
        });
        ((TextView) findViewById(R.id.textView_sesi)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ((TextView) findViewById(R.id.textView_24geolgi)).setTextColor(getColor(R.color.light_main_access));
                ((TextView) findViewById(R.id.textView_24geolgi)).setBackgroundResource(R.drawable.button2_click);
                ((TextView) findViewById(R.id.textView_sesi)).setTextColor(Color.BLACK);
                ((TextView) findViewById(R.id.textView_sesi)).setBackgroundResource(R.drawable.button1_click);
                listView_24geolgi.setVisibility(View.INVISIBLE);
                listView_sesi.setVisibility(View.VISIBLE);
            }
        });


        // Constructing the adapter allocates showJeolgiInformation, which the click listener below
        // relies on.
        geolgiadapter = new JeolgiAdapter();
        listView_24geolgi = (ListView) findViewById(R.id.listview_24geolgi);
        listView_24geolgi.setAdapter(geolgiadapter);
        listView_24geolgi.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The position indexes the flag array directly, because getItemId returns the
                // position and no header rows are added.
                showJeolgiInformation[i] = !showJeolgiInformation[i];
                geolgiadapter.notifyDataSetChanged();
            }
        });

        sesiadapter = new SesiAdapter();
        listView_sesi = (ListView) findViewById(R.id.listview_sesi);
        listView_sesi.setAdapter(sesiadapter);
        // Starts hidden to match the first tab, which is styled as selected.
        listView_sesi.setVisibility(View.INVISIBLE);
        listView_sesi.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                showSesiInformation[i] = !showSesiInformation[i];
                sesiadapter.notifyDataSetChanged();
            }
        });
    }

    public class JeolgiAdapter extends BaseAdapter{
        LayoutInflater Inflater;
        String[] name;
        String[] information;

        public JeolgiAdapter() {
            Inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            name = getResources().getStringArray(R.array.ganji_name24);
            information = getResources().getStringArray(R.array.ganji_information24);
            // The information array must have at least as many entries as name, or getView fails
            // on the later rows.
            showJeolgiInformation = new boolean[name.length];
            for(int i = 0 ; i < name.length ; i++)
                showJeolgiInformation[i] = false;
        }

        @Override
        public int getCount() {
            return name.length;
        }

        @Override
        public String getItem(int i) {
            return name[i];
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public android.view.View getView(int i, android.view.View view, android.view.ViewGroup viewGroup) {
            // Inflates a new row on every call instead of reusing view, so nothing from an earlier
            // row carries over.
            View view2=Inflater.inflate(R.layout.custom_24geolgi, viewGroup,false);
            TextView num = view2.findViewById(R.id.exam_num);
            TextView name1 = view2.findViewById(R.id.exam_textview);
            ImageView imageview = view2.findViewById(R.id.exam_imageview);
            TextView information1 = view2.findViewById(R.id.showMemo);

            // Numbers are one-based and zero-padded: position 0 shows "01" and position 23 shows
            // "24".
            num.setText(String.format("%02d", i+1));
            name1.setText(name[i]);
            information1.setText(information[i]);

            if(showJeolgiInformation[i]) {
                num.setTextColor(getColor(R.color.light_main_theme));
                imageview.setImageResource(R.drawable.sample_up);
                information1.setVisibility(View.VISIBLE);
            }
            else {
                num.setTextColor(getColor(R.color.light_main_access));
                imageview.setImageResource(R.drawable.sample_down);
                information1.setVisibility(View.GONE);
            }

            // The first row keeps its top background whether or not it is expanded, and its detail
            // uses the middle background.
            if(i == 0) {
                ((LinearLayout)view2.findViewById(R.id.exam_linearlayout)).setBackgroundResource(R.drawable.list_top);
                information1.setBackgroundResource(R.drawable.list_middle);
            }
            else if(i == name.length - 1) {
                // An expanded last row moves the bottom background onto the detail text, so the
                // list still ends on a bottom piece; a collapsed one puts it on the header.
                if(showJeolgiInformation[i]) {
                    ((LinearLayout)view2.findViewById(R.id.exam_linearlayout)).setBackgroundResource(R.drawable.list_middle);
                    information1.setBackgroundResource(R.drawable.list_bottom);
                }
                else
                    ((LinearLayout)view2.findViewById(R.id.exam_linearlayout)).setBackgroundResource(R.drawable.list_bottom);
            }
            else {
                ((LinearLayout)view2.findViewById(R.id.exam_linearlayout)).setBackgroundResource(R.drawable.list_middle);
                information1.setBackgroundResource(R.drawable.list_middle);
            }

            return view2;
        }
    }

    public class SesiAdapter extends BaseAdapter{
        LayoutInflater Inflater;
        String[] name;
        String[] information;

        /**
         * Allocates showSesiInformation, in the same way JeolgiAdapter allocates its flags.
         */
        public SesiAdapter() {
            Inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            name = getResources().getStringArray(R.array.ganji_name12);
            information = getResources().getStringArray(R.array.ganji_information12);
            showSesiInformation = new boolean[name.length];
            for(int i = 0 ; i < name.length ; i++)
                showSesiInformation[i] = false;
        }

        @Override
        public int getCount() {
            return name.length;
        }

        @Override
        public String getItem(int i) {
            return name[i];
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // Reuses a recycled row when one is given; text, color, image and visibility are all
            // set again below, so the old state is overwritten.
            View view2= view;
            if(view2==null) {
                // Uses the same row layout as the other list, so both lists look alike.
                view2=Inflater.inflate(R.layout.custom_24geolgi, viewGroup,false);
            }
            TextView num = view2.findViewById(R.id.exam_num);
            TextView name1 = view2.findViewById(R.id.exam_textview);
            ImageView imageview = view2.findViewById(R.id.exam_imageview);
            TextView information1 = view2.findViewById(R.id.showMemo);

            // Zero-padded one-based numbers, as in the other list: position 11 shows "12".
            num.setText(String.format("%02d", i+1));
            name1.setText(name[i]);
            information1.setText(information[i]);

            if(showSesiInformation[i]) {
                num.setTextColor(getColor(R.color.light_main_theme));
                imageview.setImageResource(R.drawable.sample_up);
                information1.setVisibility(View.VISIBLE);
            }
            else {
                num.setTextColor(getColor(R.color.light_main_access));
                imageview.setImageResource(R.drawable.sample_down);
                information1.setVisibility(View.GONE);
            }

            if(i == 0) {
                ((LinearLayout)view2.findViewById(R.id.exam_linearlayout)).setBackgroundResource(R.drawable.list_top);
                information1.setBackgroundResource(R.drawable.list_middle);
            }
            else if(i == name.length - 1) {
                // The last row uses the same split as the other list: when expanded, the detail
                // text carries the bottom background.
                if(showSesiInformation[i]) {
                    ((LinearLayout)view2.findViewById(R.id.exam_linearlayout)).setBackgroundResource(R.drawable.list_middle);
                    information1.setBackgroundResource(R.drawable.list_bottom);
                }
                else
                    ((LinearLayout)view2.findViewById(R.id.exam_linearlayout)).setBackgroundResource(R.drawable.list_bottom);
            }
            else {
                ((LinearLayout)view2.findViewById(R.id.exam_linearlayout)).setBackgroundResource(R.drawable.list_middle);
                information1.setBackgroundResource(R.drawable.list_middle);
            }
            return view2;
        }
    }
}
