/*
 * Shows settings as an expandable list of four chapters: check boxes for figures, colors and
 * drawing options, and a seek bar for the number of items on screen. Rows are built in the
 * adapter's getChildView override, which reads their state from default shared preferences. Check
 * box taps are stored as "true" or "false" in onChildClick, and seek bar moves store progress + 1
 * under TOKEN_NUMBER_OF_ITEMS, which PaintGameWiseActivity reads. Outside the paid version, both
 * controls are disabled and the seek bar shows 6.
 */
package com.elnonia.shapesandcolors_eng_demo.activities;

import android.app.Activity;
import android.app.ExpandableListActivity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.SeekBar;
import android.widget.SimpleExpandableListAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.elnonia.shapesandcolors_eng_demo.R;
import com.elnonia.shapesandcolors_eng_demo.common.Common;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class SettingsWiseActivity extends ExpandableListActivity {
	
	private LayoutInflater mInflater;
	private SharedPreferences preferences;
	
	/**
	 * The order here gives the group positions 0 to 3 that getChildView and createChildList depend
	 * on.
	 */
	static final String[] chapters = new String[] {
		"Shapes", "Colors", "Drawing shapes", "Number of elements on the screen",
	};
	
	/**
	 * String resource ids for group 2; each id is both the row label and the value passed to
	 * Common.isItemAcceptable.
	 */
	static final int[] DrawFiguresOptions = new int[] {
		R.string.settings_show_back, R.string.settings_show_dots, R.string.settings_say_name
		
	};
	
	private Activity extActivity;
	
	public static final String CHAPTER_KEY = "chapter_key",
							   OPTION_KEY  = "option_key";
	
	/**
	 * Both the preference key and its default are the string "6".
	 */
	public static final String TOKEN_NUMBER_OF_ITEMS = "6";
	public static final String DEF_VALUE_FOR_NUMBER_OF_ITEMS = "6";
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	// Kept so the anonymous adapter can pass this activity to Common.isItemAcceptable.
    	extActivity = this;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_activity);
        
        mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        
        if (!Common.IS_PAY_VERSION){
        	Toast.makeText(this, R.string.settings_prevent, Toast.LENGTH_LONG).show();	
        }
        
        SimpleExpandableListAdapter mAdapter = new SimpleExpandableListAdapter(
            this,
            createGroupList(),                          // groupData describes the first-level entries
            R.layout.group_row,                     	// Layout for first-level entries
            new String[] {CHAPTER_KEY},           		// Key in the groupData maps to display
            new int[] {R.id.topicName },             	// Data under the chapter key gets displayed in this TextView
            createChildList(),                          // childData describes second-level entries
            R.layout.child_row,                     	// Layout for second-level entries
            new String[] {OPTION_KEY},                 	// Keys in childData maps to display
            new int[] {R.id.itemCheckBox}
            ){
        				
        				@Override
        				public View getChildView(int groupPosition,
        						int childPosition, boolean isLastChild,
        						View convertView, ViewGroup parent) {
        					
        					// Rows are recycled, so both branches below set the visibility of the
        					// check box and the seek layout explicitly.
        					if (convertView == null){
        						convertView = mInflater.inflate(R.layout.child_row, parent, false);
        					}
        					
        					View seekLayout = convertView.findViewById(R.id.seekLayout);
        					CheckBox box = (CheckBox) convertView.
        						findViewById(R.id.itemCheckBox);
        					SeekBar bar = (SeekBar) convertView.findViewById(R.id.seekBar);
        					final TextView barLabel = (TextView) convertView.findViewById(R.id.seekText);
        					
        					// Groups 0 to 2 take their label id from column 2 of FIGURES, column 4
        					// of COLORS, or DrawFiguresOptions, indexed by the child position.
        					if (groupPosition <= 2) {
       						    // Checkbox case
        						int currentItemID = 0;
        						if (groupPosition == 0){
        							currentItemID = Common.FIGURES[childPosition][2];
        						}
        						if (groupPosition == 1){
        							currentItemID = Common.COLORS[childPosition][4];
        						}
        						if (groupPosition == 2){
        							currentItemID = DrawFiguresOptions[childPosition]; 
        						}
        						
        						String currentItem = getResources().getString(currentItemID);
        						
        						// The checked state comes from Common.isItemAcceptable with the
        						// same resource id that labels the box.
        						box.setChecked(Common.isItemAcceptable(extActivity, preferences, currentItemID));
        						box.setText(currentItem);
        						box.setVisibility(View.VISIBLE);
        						if (!Common.IS_PAY_VERSION){
        							// Unactive button
        							box.setClickable(false);
        							box.setEnabled(false);
        						}
        						seekLayout.setVisibility(View.INVISIBLE);
        					} else { 
        						// Seek
        						box.setVisibility(View.INVISIBLE);
        						seekLayout.setVisibility(View.VISIBLE);
        						
        						// Use preference to get current from seek bar
        						int position = Integer.parseInt(preferences.
        								getString(TOKEN_NUMBER_OF_ITEMS, DEF_VALUE_FOR_NUMBER_OF_ITEMS).
        								trim());
        						// The free version always shows 6, whatever value is stored.
        						if (!Common.IS_PAY_VERSION){
        							position = 6;
        						}
        						// Progress is zero-based: a stored 6 becomes progress 5, labelled
        						// "  6".
        						bar.setProgress(position-1);
        						barLabel.setText("  " + position);
        						
        						if (!Common.IS_PAY_VERSION){
        							bar.setEnabled(false);
        						} else {
        							// A recycled row gets a new listener here, which replaces the
        							// one it had before.
        							bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
        								@Override
        								public void onStopTrackingTouch(SeekBar prefbar) {
        					
        								}
        					
        								@Override
        								public void onStartTrackingTouch(SeekBar prefbar) {
        					
        								}
        								
        								@Override
        								public void onProgressChanged(SeekBar prefbar, int progress,
        										boolean fromUser) {
        									SharedPreferences.Editor editor = preferences.edit();
        									// Progress 0 is stored as "1", so a value saved from
        									// here is never below 1.
        									editor.putString(TOKEN_NUMBER_OF_ITEMS, "" + (progress + 1));
        									editor.commit();
        									barLabel.setText("  " + (progress + 1));
        									prefbar.setProgress(progress);
        								}
        							});
        						}
        					}
        					return convertView;
        				}
        			};

        setListAdapter(mAdapter);
        
        // Assigned after the adapter is set; getChildView and onChildClick dereference it, which
        // relies on rows being built and clicked only after onCreate has returned.
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        
        
    }
    
    @Override
    public boolean onChildClick(ExpandableListView parent, View view,
    		int groupPosition, int childPosition, long id) {
    	// The seek row also contains a check box, only hidden, so the group check is what keeps it
    	// out.
    	CheckBox cb = (CheckBox) view.findViewById(R.id.itemCheckBox);
    	// Only groups 0 to 2 show the checkbox; the seek row keeps a hidden one.
    	if (cb != null && groupPosition <= 2){
    		cb.toggle();
    		// The preference key is the box's visible label text, so it follows the localized
    		// string.
    		String currentItem = cb.getText().toString();
    		SharedPreferences.Editor editor = preferences.edit();
    		editor.putString(currentItem, cb.isChecked() ? "true" : "false");
    		editor.commit();
    	}
    	// Returning false leaves the click unconsumed, so the list's default handling still runs.
    	return false;
    }
    
    /**
     * creates the group list out of the chapters array
     */
    private List createGroupList() {
      // One map per chapter, holding its title under CHAPTER_KEY for the group_row TextView.
      ArrayList result = new ArrayList();
      for (String chapter : chapters) {
        HashMap<String,String> map = new HashMap();
        map.put(CHAPTER_KEY, chapter );
        result.add( map );
      }
      return result;
    }
    
    /**
     * creates the child list out of the figures, colors and drawing options
     */
    private List createChildList() {
      
      // Four child lists are added in chapter order. The last list holds one placeholder row whose
      // "test" text never appears, because the getChildView override hides the check box for that
      // group.
      ArrayList<List<Map<String,String>>> result = new ArrayList();
      
      List<Map<String, String>> figuresList = new LinkedList();
      for (int[] figure : Common.FIGURES) {
    	  Map<String,String> option = new HashMap();
	      String figureName = getResources().getString(figure[2]);  
    	  option.put(OPTION_KEY, figureName);
	      figuresList.add(option); 	  
      }
	  result.add(figuresList);
	  
      List<Map<String, String>> colorList = new LinkedList();
      for (int[] color : Common.COLORS) {
    	  Map<String,String> option = new HashMap();
    	  option.put(OPTION_KEY, getResources().getString(color[4]));
   	      colorList.add(option);
      }
      
      result.add(colorList);
      
      List<Map<String, String>> drawFiguresList = new LinkedList();
      for (int optionID : DrawFiguresOptions) {
    	  Map<String,String> option = new HashMap();
    	  option.put(OPTION_KEY, getResources().getString(optionID));
   	      drawFiguresList.add(option);
      }
      
      result.add(drawFiguresList);
      
      List<Map<String, String>> numberOfItemsList = new LinkedList();
      Map<String,String> option = new HashMap();
      option.put(OPTION_KEY, "test");
      numberOfItemsList.add(option);
      result.add(numberOfItemsList);
      return result;
    }
}
