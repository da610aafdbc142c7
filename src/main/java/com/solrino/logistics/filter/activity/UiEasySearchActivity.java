/*
 * Lets the user type a search term, pick one of five search fields from a popup, and reuse a saved
 * search history, storing all of it through SPUtils. The route's type value becomes mType: 0
 * selects keys ending in "_car", and any other value selects keys ending in "_work". Only 0 and 1
 * post a refresh event. Submitting from the keyboard or tapping a history row writes the term into
 * one field key, blanks the other four, records a "last" entry, posts the event and closes the
 * screen. historyList holds the stored history for saving, and listems holds the same terms as row
 * maps for MyAdapter, in the same newest-first order.
 */
package com.solrino.logistics.filter.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.mzule.activityrouter.annotation.Router;
import com.solrino.chake.library.utils.SPUtils;
import com.solrino.logistics.filter.R;
import com.solrino.logistics.filter.custom.PopWindow;

import demo.choose.image.yellow.com.basemodule.ui.BaseActivity;
import demo.choose.image.yellow.com.basemodule.ui.event.RefreshCarListEvent;
import demo.choose.image.yellow.com.basemodule.ui.event.RefreshWorkListEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * The ":type" path segment arrives as the "type" string extra that initView parses into mType.
 */
@Router("search/:type")
public class UiEasySearchActivity extends BaseActivity implements View.OnClickListener {

    private TextView filter_cancel_tv, filter_search_type_tv, filter_clean_search_history_tv;
    private Button filter_clear_input_btn;
    private EditText filter_search_content_et;
    private ListView filter_search_history_lv;
    private View filter_clean_line_v;
    /**
     * Created in setAdapter even when there is no history, because the clean-all click and the row
     * delete handler both use it.
     */
    private MyAdapter myAdapter;
    /**
     * A new popup is built on each tap of the type label, and its item callback dismisses it.
     */
    private PopWindow filter_popWindow;
    /**
     * Newest-first list of past terms, stored without any type prefix. setAdapter replaces it with
     * the stored list when that list is non-empty, and every change writes it back under the car
     * or work history key.
     */
    private List<String> historyList = new ArrayList<String>();
    /**
     * Selected search field, 1 to 5, in the order of the popup items filter_car_no_tv through
     * filter_batch_number_tv. It stays 1 when no last entry is restored.
     */
    private int searchType = 1;
    /**
     * 0 uses the "_car" keys and RefreshCarListEvent, and 1 uses the "_work" keys and
     * RefreshWorkListEvent. Any other non-zero value uses the "_work" keys but posts no event.
     */
    private int mType = 0;
    /**
     * Starts true and is set false when the submitted term is already in historyList, so the term
     * is only appended when no entry matches.
     */
    private boolean repeat = true;
    /**
     * One map per history row, each holding only the key "history". The adapter takes its row
     * count and text from here, and the row tap parses a map's toString form.
     */
    List<Map<String, Object>> listems = new ArrayList<Map<String, Object>>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.filter_easysearch);

        // The order matters: initView finds the views and sets mType, initListener attaches the
        // text watcher, and initData then restores the saved text, which fires that watcher.
        initView();
        initListener();
        initData();

    }

    @Override
    public void initView() {
        filter_cancel_tv = findViewById(R.id.filter_cancel_tv);
        filter_search_type_tv = findViewById(R.id.filter_search_type_tv);
        filter_clear_input_btn = findViewById(R.id.filter_clear_input_btn);
        filter_search_content_et = findViewById(R.id.filter_search_content_et);
        filter_search_history_lv = findViewById(R.id.filter_search_history_lv);
        filter_clean_search_history_tv = findViewById(R.id.filter_clean_search_history_tv);
        filter_clean_line_v = findViewById(R.id.filter_clean_line_v);

        // Integer.valueOf throws NumberFormatException when the extra is missing or not numeric,
        // so the route must always carry a number.
        mType = Integer.valueOf(getIntent().getStringExtra("type"));
    }

    @Override
    public void initListener() {
        filter_clean_search_history_tv.setOnClickListener(this);
        filter_cancel_tv.setOnClickListener(this);
        filter_clear_input_btn.setOnClickListener(this);
        filter_search_type_tv.setOnClickListener(this);

        // Only afterTextChanged does any work; it keeps the clear button in step with whether the
        // box holds text.
        filter_search_content_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // GONE is used here when the box is empty, while initData uses INVISIBLE for the
                // first state.
                if (filter_search_content_et.getText().toString().length() > 0) {
                    filter_clear_input_btn.setVisibility(View.VISIBLE);
                } else {
                    filter_clear_input_btn.setVisibility(View.GONE);
                }
            }

        });

        filter_search_content_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                // Accepts either the IME send action or a hardware Enter key. For both it returns
                // true, so a key-down Enter is consumed without any work and the work happens on
                // the key-up.
                if (actionId == EditorInfo.IME_ACTION_SEND
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    // IME actions may arrive without a key event; treat them as a completed key press
                    switch (event == null ? KeyEvent.ACTION_UP : event.getAction()) {
                        case KeyEvent.ACTION_UP:
                            // Car screen branch; the else branch below mirrors it with the "_work"
                            // keys.
                            if (mType == 0) {
                                // Each case stores the trimmed text under its own field key and
                                // blanks the other four, so at most one field key is non-empty
                                // afterwards. A searchType outside 1 to 5 writes nothing.
                                switch (searchType) {
                                    case 1:
                                        SPUtils.getInstance().put("sp_car_no_car", filter_search_content_et.getText().toString().trim());
                                        SPUtils.getInstance().put("sp_jz_order_long_car", "");
                                        SPUtils.getInstance().put("sp_start_city_name_car", "");
                                        SPUtils.getInstance().put("sp_end_city_name_car", "");
                                        SPUtils.getInstance().put("sp_batch_number_car", "");
                                        break;
                                    case 2:
                                        SPUtils.getInstance().put("sp_jz_order_long_car", filter_search_content_et.getText().toString().trim());
                                        SPUtils.getInstance().put("sp_car_no_car", "");
                                        SPUtils.getInstance().put("sp_start_city_name_car", "");
                                        SPUtils.getInstance().put("sp_end_city_name_car", "");
                                        SPUtils.getInstance().put("sp_batch_number_car", "");
                                        break;
                                    case 3:
                                        SPUtils.getInstance().put("sp_start_city_name_car", filter_search_content_et.getText().toString().trim());
                                        SPUtils.getInstance().put("sp_car_no_car", "");
                                        SPUtils.getInstance().put("sp_jz_order_long_car", "");
                                        SPUtils.getInstance().put("sp_end_city_name_car", "");
                                        SPUtils.getInstance().put("sp_batch_number_car", "");
                                        break;
                                    case 4:
                                        SPUtils.getInstance().put("sp_end_city_name_car", filter_search_content_et.getText().toString().trim());
                                        SPUtils.getInstance().put("sp_car_no_car", "");
                                        SPUtils.getInstance().put("sp_jz_order_long_car", "");
                                        SPUtils.getInstance().put("sp_start_city_name_car", "");
                                        SPUtils.getInstance().put("sp_batch_number_car", "");
                                        break;
                                    case 5:
                                        SPUtils.getInstance().put("sp_batch_number_car", filter_search_content_et.getText().toString().trim());
                                        SPUtils.getInstance().put("sp_car_no_car", "");
                                        SPUtils.getInstance().put("sp_jz_order_long_car", "");
                                        SPUtils.getInstance().put("sp_start_city_name_car", "");
                                        SPUtils.getInstance().put("sp_end_city_name_car", "");
                                        break;
                                    default:
                                        break;
                                }

                                // An empty term still blanks all the field keys above, but it
                                // writes no last entry and leaves the history unchanged.
                                if (!filter_search_content_et.getText().toString().trim().equals("")) {

                                    // The last entry is the type digit followed by the term, for
                                    // example type 3 and "abc" give "3abc". setAdapter splits it
                                    // back into type and text.
                                    SPUtils.getInstance().put("sp_list_last_car", String.valueOf(searchType) + filter_search_content_et.getText().toString().trim());

                                    // The history is kept newest first: it is reversed, the new term
                                    // is appended at the end, and it is reversed back.
                                    Collections.reverse(historyList);
                                    // Worked example: ["b","a"] reversed is ["a","b"], "c" is
                                    // appended to give ["a","b","c"], and reversing again gives
                                    // ["c","b","a"]. Matching is exact and case-sensitive on the
                                    // trimmed text, and a term that is already present keeps its
                                    // old position.
                                    for (int i = 0; i < historyList.size(); i++) {
                                        if (historyList.get(i).equals(filter_search_content_et.getText().toString().trim())) {
                                            repeat = false;
                                        }
                                    }
                                    if (repeat) {
                                        historyList.add(filter_search_content_et.getText().toString().trim());
                                    }
                                    Collections.reverse(historyList);
                                    // Saves the whole reordered list back under the car history
                                    // key.
                                    SPUtils.getInstance().put("sp_easy_history_list_car", historyList);
                                }
                            } else {

                                // Reached for any non-zero mType; it writes the same five fields
                                // under the "_work" keys.
                                switch (searchType) {
                                    case 1:
                                        SPUtils.getInstance().put("sp_car_no_work", filter_search_content_et.getText().toString().trim());
                                        SPUtils.getInstance().put("sp_jz_order_long_work", "");
                                        SPUtils.getInstance().put("sp_start_city_name_work", "");
                                        SPUtils.getInstance().put("sp_end_city_name_work", "");
                                        SPUtils.getInstance().put("sp_batch_number_work", "");
                                        break;
                                    case 2:
                                        SPUtils.getInstance().put("sp_jz_order_long_work", filter_search_content_et.getText().toString().trim());
                                        SPUtils.getInstance().put("sp_car_no_work", "");
                                        SPUtils.getInstance().put("sp_start_city_name_work", "");
                                        SPUtils.getInstance().put("sp_end_city_name_work", "");
                                        SPUtils.getInstance().put("sp_batch_number_work", "");
                                        break;
                                    case 3:
                                        SPUtils.getInstance().put("sp_start_city_name_work", filter_search_content_et.getText().toString().trim());
                                        SPUtils.getInstance().put("sp_car_no_work", "");
                                        SPUtils.getInstance().put("sp_jz_order_long_work", "");
                                        SPUtils.getInstance().put("sp_end_city_name_work", "");
                                        SPUtils.getInstance().put("sp_batch_number_work", "");
                                        break;
                                    case 4:
                                        SPUtils.getInstance().put("sp_end_city_name_work", filter_search_content_et.getText().toString().trim());
                                        SPUtils.getInstance().put("sp_car_no_work", "");
                                        SPUtils.getInstance().put("sp_jz_order_long_work", "");
                                        SPUtils.getInstance().put("sp_start_city_name_work", "");
                                        SPUtils.getInstance().put("sp_batch_number_work", "");
                                        break;
                                    case 5:
                                        SPUtils.getInstance().put("sp_batch_number_work", filter_search_content_et.getText().toString().trim());
                                        SPUtils.getInstance().put("sp_car_no_work", "");
                                        SPUtils.getInstance().put("sp_jz_order_long_work", "");
                                        SPUtils.getInstance().put("sp_start_city_name_work", "");
                                        SPUtils.getInstance().put("sp_end_city_name_work", "");
                                        break;
                                    default:
                                        break;
                                }

                                if (!filter_search_content_et.getText().toString().trim().equals("")) {

                                    // Same digit-plus-term encoding, for example "5xyz", under the
                                    // work key.
                                    SPUtils.getInstance().put("sp_list_last_work", String.valueOf(searchType) + filter_search_content_et.getText().toString().trim());

                                    // Same newest-first insert and duplicate check as the car
                                    // branch.
                                    Collections.reverse(historyList);
                                    for (int i = 0; i < historyList.size(); i++) {
                                        if (historyList.get(i).equals(filter_search_content_et.getText().toString().trim())) {
                                            repeat = false;
                                        }
                                    }
                                    if (repeat) {
                                        historyList.add(filter_search_content_et.getText().toString().trim());
                                    }
                                    Collections.reverse(historyList);
                                    SPUtils.getInstance().put("sp_easy_history_list_work", historyList);
                                }
                            }

                            // Posted only after every key above has been written. An mType other
                            // than 0 or 1 posts nothing, but the screen still closes.
                            if (mType == 0) {
                                EventBus.getDefault().post(new RefreshCarListEvent(3, null));
                            } else if (mType == 1) {
                                EventBus.getDefault().post(new RefreshWorkListEvent(15, null));
                            }

                            // The screen closes after one submitted search, so the handler does
                            // its work at most once per screen.
                            finish();
                            break;

                        default:
                            break;
                    }

                    return true;
                }
                // Other editor actions are not consumed and keep their default behaviour.
                return false;
            }
        });

    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.filter_cancel_tv) {
            finish();
        } else if (viewId == R.id.filter_clear_input_btn) {
            // Clearing the text fires afterTextChanged, which hides the clear button.
            filter_search_content_et.setText("");

            if (mType == 0) {
                // "1" decodes in setAdapter as type 1 with empty text, so the box reopens empty on
                // the first field. The five field keys are left as they were.
                SPUtils.getInstance().put("sp_list_last_car", "1");
            } else {
                SPUtils.getInstance().put("sp_list_last_work", "1");
            }
        } else if (viewId == R.id.filter_search_type_tv) {

            // The current searchType is passed so the popup is built from the selected field.
            filter_popWindow = new PopWindow(this, searchType);
            filter_popWindow.showPopupWindow(findViewById(R.id.filter_search_type_tv));

            // Maps the tapped popup item to a type from 1 to 5 and updates the label. An unknown
            // id leaves the type unchanged but still closes the popup.
            filter_popWindow.setSearchClickLister(new PopWindow.SearchClickLister() {

                @Override
                public void onClick(int id) {
                    if (id == R.id.filter_car_no_tv) {
                        searchType = 1;
                        filter_search_type_tv.setText("车牌号");
                    } else if (id == R.id.filter_order_id_tv) {
                        searchType = 2;
                        filter_search_type_tv.setText("车源订单号");
                    } else if (id == R.id.filter_start_city_tv) {
                        searchType = 3;
                        filter_search_type_tv.setText("起始地");
                    } else if (id == R.id.filter_end_city_tv) {
                        searchType = 4;
                        filter_search_type_tv.setText("目的地");
                    } else if (id == R.id.filter_batch_number_tv) {
                        searchType = 5;
                        filter_search_type_tv.setText("批次号");
                    }

                    filter_popWindow.dismiss();
                }

            });

        } else if (viewId == R.id.filter_clean_search_history_tv) {
            // Clears the rows shown in the list and the saved history together.
            listems.clear();
            // Attaching the adapter here also covers the case where setAdapter never attached it
            // because the stored history was empty.
            filter_search_history_lv.setAdapter(myAdapter);
            myAdapter.notifyDataSetChanged();

            // Saves an empty history and resets the last entry to "1", which reopens as type 1
            // with no text.
            historyList.clear();
            if (mType == 0) {
                SPUtils.getInstance().put("sp_easy_history_list_car", historyList);
                SPUtils.getInstance().put("sp_list_last_car", "1");

            } else {
                SPUtils.getInstance().put("sp_easy_history_list_work", historyList);
                SPUtils.getInstance().put("sp_list_last_work", "1");

            }

            // With no history left, the clean-all control and its divider line are hidden.
            filter_clean_search_history_tv.setVisibility(View.GONE);
            filter_clean_line_v.setVisibility(View.GONE);
        }
    }

    @Override
    public void initData() {

        setAdapter();
        // This runs after setAdapter, whose setText already fired the watcher. It overrides that
        // result with INVISIBLE for empty text, which keeps the button's space, rather than GONE.
        filter_clear_input_btn.setVisibility(filter_search_content_et.getText().length() == 0 ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * Builds the adapter, loads the stored history into historyList and listems, and restores the
     * last search text and type for the screen chosen by mType.
     */
    private void setAdapter() {
        Map<String, Object> listem;

        myAdapter = new MyAdapter(UiEasySearchActivity.this);

        if (mType == 0) {
            // A null list skips everything and leaves the clean-all views as the layout declares
            // them. An empty list hides them.
            if (SPUtils.getInstance().getStringList("sp_easy_history_list_car") != null) {
                if (SPUtils.getInstance().getStringList("sp_easy_history_list_car").size() != 0) {
                    filter_clean_search_history_tv.setVisibility(View.VISIBLE);
                    filter_clean_line_v.setVisibility(View.VISIBLE);

                    // historyList becomes the stored list, and listems is filled in the same
                    // order, so row i shows historyList entry i.
                    historyList = SPUtils.getInstance().getStringList("sp_easy_history_list_car");

                    for (String str : historyList) {
                        listem = new HashMap<String, Object>();
                        listem.put("history", str);
                        listems.add(listem);
                    }
                    filter_search_history_lv.setAdapter(myAdapter);
                    // Runs after the adapter is attached, because the height helper reads the
                    // adapter back from the list.
                    setListViewHeightBasedOnChildren(filter_search_history_lv);
                } else {
                    filter_clean_search_history_tv.setVisibility(View.GONE);
                    filter_clean_line_v.setVisibility(View.GONE);
                }
            }

            // Decodes the digit-plus-term value written on submit or on a history tap.
            String last = SPUtils.getInstance().getString("sp_list_last_car");

            if (!last.equals("")) {
                // For "3abc" the text becomes "abc" and the selection is 4 - 1 = 3, which puts the
                // cursor at the end. For "1" the text is empty and the selection is 0.
                filter_search_content_et.setText(last.substring(1, last.length()));
                filter_search_content_et.setSelection(last.length() - 1);

                // A first character other than 1 to 5 restores the text but leaves searchType and
                // the label unchanged.
                if (last.substring(0, 1).equals("1")) {
                    filter_search_type_tv.setText("车牌号");
                    searchType = 1;
                } else if (last.substring(0, 1).equals("2")) {
                    filter_search_type_tv.setText("车源订单号");
                    searchType = 2;
                } else if (last.substring(0, 1).equals("3")) {
                    filter_search_type_tv.setText("起始地");
                    searchType = 3;
                } else if (last.substring(0, 1).equals("4")) {
                    filter_search_type_tv.setText("目的地");
                    searchType = 4;
                } else if (last.substring(0, 1).equals("5")) {
                    filter_search_type_tv.setText("批次号");
                    searchType = 5;
                }
            }
        } else {
            // Work screen branch; it loads and restores the same way as the car branch, reading
            // the "_work" keys.
            if (SPUtils.getInstance().getStringList("sp_easy_history_list_work") != null) {
                if (SPUtils.getInstance().getStringList("sp_easy_history_list_work").size() != 0) {
                    filter_clean_search_history_tv.setVisibility(View.VISIBLE);
                    filter_clean_line_v.setVisibility(View.VISIBLE);

                    historyList = SPUtils.getInstance().getStringList("sp_easy_history_list_work");

                    for (String str : historyList) {
                        listem = new HashMap<String, Object>();
                        listem.put("history", str);
                        listems.add(listem);
                    }
                    filter_search_history_lv.setAdapter(myAdapter);
                    setListViewHeightBasedOnChildren(filter_search_history_lv);
                } else {
                    filter_clean_search_history_tv.setVisibility(View.GONE);
                    filter_clean_line_v.setVisibility(View.GONE);
                }
            }

            // Same decoding as the car branch, for example "2xyz" restores type 2 with the text
            // "xyz".
            String last = SPUtils.getInstance().getString("sp_list_last_work");

            if (!last.equals("")) {
                filter_search_content_et.setText(last.substring(1, last.length()));
                filter_search_content_et.setSelection(last.length() - 1);

                if (last.substring(0, 1).equals("1")) {
                    filter_search_type_tv.setText("车牌号");
                    searchType = 1;
                } else if (last.substring(0, 1).equals("2")) {
                    filter_search_type_tv.setText("车源订单号");
                    searchType = 2;
                } else if (last.substring(0, 1).equals("3")) {
                    filter_search_type_tv.setText("起始地");
                    searchType = 3;
                } else if (last.substring(0, 1).equals("4")) {
                    filter_search_type_tv.setText("目的地");
                    searchType = 4;
                } else if (last.substring(0, 1).equals("5")) {
                    filter_search_type_tv.setText("批次号");
                    searchType = 5;
                }
            }
        }

    }

    /**
     * Renders listems as rows with a delete icon and a tappable term. It reads and writes the
     * activity's fields directly.
     */
    public class MyAdapter extends BaseAdapter {

        private LayoutInflater mInflater;

        public MyAdapter(Context context) {
            this.mInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // The row count comes only from listems; historyList is not consulted.
            return listems.size();
        }

        @Override
        public Object getItem(int position) {
            // Callers can't use getItem or getItemId, because they return null and 0 for every
            // position.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;

            if (convertView == null) {

                holder = new ViewHolder();
                // The row is inflated with a null parent, so its root gets no layout params.
                // setListViewHeightBasedOnChildren fills them in before measuring.
                convertView = mInflater.inflate(R.layout.filter_search_history_list_item, null);
                holder.filter_search_history_tv = convertView.findViewById(R.id.filter_search_history_tv);
                holder.filter_search_history_delete_iv = convertView.findViewById(R.id.filter_search_history_delete_iv);

                // 设置控件集到convertView
                convertView.setTag(holder);
            } else {

                holder = (ViewHolder) convertView.getTag();

            }

            // The listener is set again on every bind, so a recycled row uses the position it
            // currently shows.
            holder.filter_search_history_delete_iv.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {

                    // Removes the row from listems. historyList is then rebuilt from listems so
                    // both lists and the saved value stay in the same order.
                    listems.remove(position);

                    // Removing the last row hides the clean-all control and its divider line.
                    if (listems.size() == 0) {
                        filter_clean_search_history_tv.setVisibility(View.GONE);
                        filter_clean_line_v.setVisibility(View.GONE);
                    }

                    // Setting the adapter again makes the list rebuild its rows from the shortened
                    // listems.
                    filter_search_history_lv.setAdapter(myAdapter);
                    myAdapter.notifyDataSetChanged();

                    historyList.clear();

                    for (int i = 0; i < listems.size(); i++) {

                        historyList.add(listems.get(i).get("history").toString());
                    }
                    // Saves the rebuilt list under the history key for the current screen.
                    if (mType == 0) {
                        SPUtils.getInstance().put("sp_easy_history_list_car", historyList);
                    } else {
                        SPUtils.getInstance().put("sp_easy_history_list_work", historyList);
                    }

                }
            });

            // substring(0, length) returns the whole stored term, so the row shows it unchanged.
            holder.filter_search_history_tv.setText(listems.get(position).get("history").toString().substring(0, listems.get(position).get("history").toString().length()));
            setOnclick(holder.filter_search_history_tv, position);
            return convertView;
        }

        /**
         * A tap on a history term searches it with the currently selected field, because history
         * entries store no type.
         */
        private void setOnclick(TextView filter_search_history_tv, final int position) {

            filter_search_history_tv.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // For a map holding only "history" -> "abc", toString gives "{history=abc}".
                    // substring(9, length - 1) drops the 9-character "{history=" and the closing
                    // brace, which leaves "abc".
                    final String value = listems.get(position).toString();
                    if (mType == 0) {
                        // Writes the last entry as the current type digit plus the term, for
                        // example type 2 and "abc" give "2abc".
                        SPUtils.getInstance().put("sp_list_last_car", String.valueOf(searchType) + value.substring(9, value.length() - 1));
                        // Same pattern as a submit: the tapped term goes under the selected
                        // field's key and the other four keys are blanked.
                        if (searchType == 1) {
                            SPUtils.getInstance().put("sp_car_no_car", value.substring(9, value.length() - 1));
                            SPUtils.getInstance().put("sp_jz_order_long_car", "");
                            SPUtils.getInstance().put("sp_start_city_name_car", "");
                            SPUtils.getInstance().put("sp_end_city_name_car", "");
                            SPUtils.getInstance().put("sp_batch_number_car", "");
                        } else if (searchType == 2) {
                            SPUtils.getInstance().put("sp_jz_order_long_car", value.substring(9, value.length() - 1));
                            SPUtils.getInstance().put("sp_car_no_car", "");
                            SPUtils.getInstance().put("sp_start_city_name_car", "");
                            SPUtils.getInstance().put("sp_end_city_name_car", "");
                            SPUtils.getInstance().put("sp_batch_number_car", "");
                        } else if (searchType == 3) {
                            SPUtils.getInstance().put("sp_start_city_name_car", value.substring(9, value.length() - 1));
                            SPUtils.getInstance().put("sp_car_no_car", "");
                            SPUtils.getInstance().put("sp_jz_order_long_car", "");
                            SPUtils.getInstance().put("sp_end_city_name_car", "");
                            SPUtils.getInstance().put("sp_batch_number_car", "");
                        } else if (searchType == 4) {
                            SPUtils.getInstance().put("sp_end_city_name_car", value.substring(9, value.length() - 1));
                            SPUtils.getInstance().put("sp_car_no_car", "");
                            SPUtils.getInstance().put("sp_jz_order_long_car", "");
                            SPUtils.getInstance().put("sp_start_city_name_car", "");
                            SPUtils.getInstance().put("sp_batch_number_car", "");
                        } else if (searchType == 5) {
                            SPUtils.getInstance().put("sp_batch_number_car", value.substring(9, value.length() - 1));
                            SPUtils.getInstance().put("sp_car_no_car", "");
                            SPUtils.getInstance().put("sp_jz_order_long_car", "");
                            SPUtils.getInstance().put("sp_start_city_name_car", "");
                            SPUtils.getInstance().put("sp_end_city_name_car", "");
                        }
                    } else {
                        // Work screen version of the same writes, using the "_work" keys.
                        SPUtils.getInstance().put("sp_list_last_work", String.valueOf(searchType) + value.substring(9, value.length() - 1));
                        if (searchType == 1) {
                            SPUtils.getInstance().put("sp_car_no_work", value.substring(9, value.length() - 1));
                            SPUtils.getInstance().put("sp_jz_order_long_work", "");
                            SPUtils.getInstance().put("sp_start_city_name_work", "");
                            SPUtils.getInstance().put("sp_end_city_name_work", "");
                            SPUtils.getInstance().put("sp_batch_number_work", "");
                        } else if (searchType == 2) {
                            SPUtils.getInstance().put("sp_jz_order_long_work", value.substring(9, value.length() - 1));
                            SPUtils.getInstance().put("sp_car_no_work", "");
                            SPUtils.getInstance().put("sp_start_city_name_work", "");
                            SPUtils.getInstance().put("sp_end_city_name_work", "");
                            SPUtils.getInstance().put("sp_batch_number_work", "");
                        } else if (searchType == 3) {
                            SPUtils.getInstance().put("sp_start_city_name_work", value.substring(9, value.length() - 1));
                            SPUtils.getInstance().put("sp_car_no_work", "");
                            SPUtils.getInstance().put("sp_jz_order_long_work", "");
                            SPUtils.getInstance().put("sp_end_city_name_work", "");
                            SPUtils.getInstance().put("sp_batch_number_work", "");
                        } else if (searchType == 4) {
                            SPUtils.getInstance().put("sp_end_city_name_work", value.substring(9, value.length() - 1));
                            SPUtils.getInstance().put("sp_car_no_work", "");
                            SPUtils.getInstance().put("sp_jz_order_long_work", "");
                            SPUtils.getInstance().put("sp_start_city_name_work", "");
                            SPUtils.getInstance().put("sp_batch_number_work", "");
                        } else if (searchType == 5) {
                            SPUtils.getInstance().put("sp_batch_number_work", value.substring(9, value.length() - 1));
                            SPUtils.getInstance().put("sp_car_no_work", "");
                            SPUtils.getInstance().put("sp_jz_order_long_work", "");
                            SPUtils.getInstance().put("sp_start_city_name_work", "");
                            SPUtils.getInstance().put("sp_end_city_name_work", "");
                        }
                    }

                    // Same event and close as a keyboard submit. A tap does not move the term
                    // within the history.
                    if (mType == 0) {
                        EventBus.getDefault().post(new RefreshCarListEvent(3, null));
                    } else if (mType == 1) {
                        EventBus.getDefault().post(new RefreshWorkListEvent(15, null));
                    }

                    finish();
                }
            });

        }

        /**
         * Attached to each row through setTag, so recycled rows skip the findViewById lookups.
         */
        public final class ViewHolder {
            public TextView filter_search_history_tv;
            public ImageView filter_search_history_delete_iv;
        }
    }

    /**
     * Sets the list's height to the sum of its measured rows plus the dividers between them.
     */
    public void setListViewHeightBasedOnChildren(ListView listView) {
        // The cast assumes the list holds a MyAdapter; any other adapter throws
        // ClassCastException.
        MyAdapter listAdapter = (MyAdapter) listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        int len = listAdapter.getCount();
        for (int i = 0; i < len; i++) {
            // Passing null makes getView inflate a fresh row for each position, which is measured
            // and then discarded.
            View listItem = listAdapter.getView(i, null, listView);
            // Rows inflated with a null parent have no layout params, so they are given
            // wrap-content params before measuring.
            if (listItem.getLayoutParams() == null) {
                listItem.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
            }
            // measure(0, 0) passes UNSPECIFIED measure specs, so each row reports its natural
            // height.
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Example: 3 rows of 40px with a 2px divider give 120 + 2 * 2 = 124. This file calls it
        // only after a non-empty history load.
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
    }

}
