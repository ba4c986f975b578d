/*
 * Runs a strength calculator screen. The user keys up to sixteen readings on a numeric keypad and
 * picks a calculation item, three dropdown options and a depth. onCreate restores the saved
 * choices, loads the items from the database once, and calls reset to create the Calculator and
 * CalcState. Keypad callbacks fill calcState and the chart, then call computeStats, which stores a
 * trimmed mean and calls calculate. Any dropdown or depth change also calls calculate, which
 * branches on the item code, shows the result and saves every choice to preferences.
 */
package com.garvivio.htz.calc;

import a.b.k.r;

import android.app.ActionBar;
import android.app.Activity;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import b.c.a.g.a_2;
import b.c.a.h.d_2;
import b.c.a.i.e_2;
import lib.common.app.core.BaseActivity;
import lib.common.app.core.CalcItem;
import lib.common.app.core.CalcState;
import lib.common.app.core.CalcUtil;
import lib.common.app.core.Calculator;
import lib.common.app.core.DataCache;
import lib.common.app.core.DbHelper;
import lib.common.app.core.Formula;
import lib.common.app.core.HeaderLoader;
import lib.common.app.core.ItemListener;
import lib.common.app.core.Network;
import lib.common.app.core.VersionChecker;
import lib.common.app.core.ViewId;

import com.langrui.app.banner.MainHeaderView;

import f.a.a.c_2;
import f.a.a.f_2;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * The activity is its own keypad callback and depth InputFilter, and the TextWatcher for the item
 * dropdown, so those callbacks all share calcItems, calcState and calculator.
 */
public class MainActivity extends BaseActivity implements NumKeyboardView.KeyboardCallback, c_2, TextWatcher, ItemListener, InputFilter {
	
	/**
	 * Used both for the checks in onStart and for the permission request, always with request code
	 * 1.
	 */
	public static final String[] STORAGE_PERMISSIONS =  {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

	@ViewId(id = R.id.main_bsfs_layout)
	public XlLayout bsfsLayout;
	@ViewId(id = 2131296439)
	public XlLayout jcmLayout;
	@ViewId(id = 2131296438)
	public XlLayout jcjdLayout;
	@ViewId(id = 2131296440)
	public XlLayout jcyjLayout;
	@ViewId(id = R.id.main_chart_view)
	public HtyChartView chartView;
	/**
	 * In this code zdz shows the maximum, zxz the minimum, pjz the mean and qdz the final result,
	 * as set by computeStats and calculate.
	 */
	@ViewId(id = R.id.main_ljps_edittext)
	public EditText zdz;
	@ViewId(id = R.id.main_zxps_edittext)
	public EditText zxz;
	@ViewId(id = R.id.main_pjv_edittext)
	public EditText pjz;
	@ViewId(id = R.id.main_thsd_edittext)
	public TextView thsdEditText;
	@ViewId(id = R.id.main_result_edittext)
	public EditText qdz;
	@ViewId(id = R.id.main_keyboard_view)
	public NumKeyboardView keyboardView;
	@ViewId(id = R.id.main_bottom_layout)
	public LinearLayout bottomLayout;
	@ViewId(id = R.id.main_keyboard_view_layout)
	public LinearLayout keyBoardLayout;
	
	public MainHeaderView headerView = null;
	public int unusedCount = 10;
	public Calculator calculator = null;
	public CalcState calcState = null;
	/**
	 * Rows of the database table in index order, shared through the static DataCache; every lookup
	 * uses the item dropdown's value as the index.
	 */
	public List<CalcItem> calcItems;
	/**
	 * Built on first use in showThsd and set back to null in afterTextChanged, so the next show
	 * rebuilds its options for the current item's depth range.
	 */
	public e_2<String> thsdPicker = null;
	public List<String> thsdOptions;
	/**
	 * selectedIndex is the next empty reading slot: 0 after reset, and it counts up to the
	 * readings array length as keys are pressed.
	 */
	public int selectedIndex, defaultCode = 92;
	public int minValue = Integer.MAX_VALUE;
	
	@Override
	public void onCreate(Bundle state) {
		super.onCreate(state);
		setContentView(R.layout.activity_main);
		headerView = findViewById(R.id.main_header_view);
		Toolbar tb = super.findViewById(R.id.Toolbar);
		super.setActionBar(tb);
		ActionBar ab = super.getActionBar();
		if (null != ab) {
			ab.setDisplayHomeAsUpEnabled(true);
			ab.setDisplayShowTitleEnabled(false);
		}
		// The saved dropdown positions are restored here; the defaults 1, 4 and 0 apply until
		// calculate first saves them.
		int jcm = LRAppApplication.getInt("hty_cache_key_jcm", 1);
		jcmLayout.setup(getResources().getStringArray(R.array.jcm), jcm, "检测面", 9);
		jcmLayout.setItemListener(this);
		int jcjd = LRAppApplication.getInt("hty_cache_key_jcjd", 4);
		jcjdLayout.setup(getResources().getStringArray(R.array.jcjd), jcjd, "检测角度", 9);
		jcjdLayout.setItemListener(this);
		int bsfs = LRAppApplication.getInt("hty_cache_key_bsfs", 0);
		bsfsLayout.setup(getResources().getStringArray(R.array.bsfs), bsfs, "泵送方式", 9);
		bsfsLayout.setItemListener(this);
		// The saved item id defaults to 0; if no loaded item has that id, the loop below leaves
		// the index at 0, the first item.
		Long jcyjId = LRAppApplication.getPreferences().getLong("hty_cache_key_jcyj", 0L);
		if (DataCache.instance == null) {
			DataCache.instance = new DataCache();
		}
		List<CalcItem> items;
		// 检测依据列表只从数据库读取一次
		if (DataCache.cache.containsKey("all")) {
			// The list stored under "all" is reused as is, so edits to these CalcItem objects
			// affect every later screen that reads the cache.
			items = (List<CalcItem>) DataCache.cache.get("all");
		} else {
			items = new ArrayList<CalcItem>();
			SQLiteDatabase database = DbHelper.getInstance().getReadableDatabase();
			// Rows come back ordered by qx_index, which fixes the dropdown order and so the
			// meaning of every index saved for this list.
			Cursor cursor = database.query("hty_cqqx", null, null, null, null, null, "qx_index ASC", null);
			while (cursor.moveToNext()) {
				CalcItem item = new CalcItem();
				item.id = cursor.getLong(cursor.getColumnIndex("id"));
				item.name = cursor.getString(cursor.getColumnIndex("qx_name"));
				item.code = cursor.getString(cursor.getColumnIndex("qxbh"));
				item.standardName = cursor.getString(cursor.getColumnIndex("bzmc"));
				item.standardNo = cursor.getString(cursor.getColumnIndex("bzbh"));
				item.hgfc = cursor.getInt(cursor.getColumnIndex("hgfc"));
				item.thxz = cursor.getInt(cursor.getColumnIndex("thxz"));
				item.paramA = cursor.getDouble(cursor.getColumnIndex("csa"));
				item.paramB = cursor.getDouble(cursor.getColumnIndex("csb"));
				item.paramC = cursor.getDouble(cursor.getColumnIndex("csc"));
				item.paramK = cursor.getDouble(cursor.getColumnIndex("csk"));
				item.fcuMax = cursor.getInt(cursor.getColumnIndex("fcu_max"));
				item.fcuMin = cursor.getInt(cursor.getColumnIndex("fcu_min"));
				item.dmMax = cursor.getInt(cursor.getColumnIndex("dm_max"));
				item.dmMin = cursor.getInt(cursor.getColumnIndex("dm_min"));
				// Only a stored value of exactly 1 counts as true for the pumped and optional
				// flags.
				item.pumped = cursor.getInt(cursor.getColumnIndex("bsfs")) == 1;
				item.optional = cursor.getInt(cursor.getColumnIndex("sfxz")) == 1;
				items.add(item);
			}
			cursor.close();
			database.close();
			DataCache.cache.put("all", items);
		}
		calcItems = items;
		String[] names = new String[calcItems.size()];
		int jcyjIndex = 0;
		// If two items share the saved id, the later one wins because the loop does not stop at a
		// match.
		for (int i=0; i<calcItems.size(); i++) {
			names[i] = calcItems.get(i).name;
			if (calcItems.get(i).id.longValue() == jcyjId.longValue()) {
				jcyjIndex = i;
			}
		}
		jcyjLayout.setup(names, jcyjIndex, "检测依据", 20);
		// Passes this activity as the dropdown's text watcher; its afterTextChanged below syncs
		// the pumping option and the depth bounds to the chosen item.
		jcyjLayout.setOnTextChange(this);
		jcyjLayout.setItemListener(this);
		String thsd = LRAppApplication.getPreferences().getString("hty_cache_key_thsd", "0.00");
		thsdEditText.setText(thsd);
		// The filter below rejects any edit that would put the depth outside the current item's
		// dmMin to dmMax range.
		thsdEditText.setFilters(new InputFilter[] { this });
		thsdEditText.addTextChangedListener(new TextWatcher() {	
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {}	
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}	
			@Override
			public void afterTextChanged(Editable s) {
				// Every depth change, typed, picked or clamped, reruns the whole calculation.
				MainActivity.this.calculate();
			}
		});
		keyboardView.setOnKeyListener(this);
		// 初始化广告条
		new HeaderLoader(headerView).execute();
		// 初始化主表
		reset(null);
	}
	
	@Override
	public void onStart() {
		super.onStart();
		// On success, a newer version number saved from the server than the local one starts a
		// download, and a fresh version file is fetched.
		if (r.y0(MainActivity.this, STORAGE_PERMISSIONS)) {
			VersionChecker vc = new VersionChecker(this);
			int local = vc.getLocalVersion(vc.context);
			int last = LRAppApplication.getInt("app_server_version_key", 0);
			if (last > local) {
				vc.download();
			}
			Network.instance().download("http://updates.example:8080/update/android/calc/version.txt");
		} else {
			if (r.y0(this, STORAGE_PERMISSIONS)) {
				// Builds an array marking every permission as granted and passes it on with
				// request code 1.
				int[] pv = new int[STORAGE_PERMISSIONS.length];
				for (int i=0; i<STORAGE_PERMISSIONS.length; i++) {
					pv[i] = PackageManager.PERMISSION_GRANTED;
				}
				r.Z0(1, STORAGE_PERMISSIONS, pv, this);
			} else {
				// If any permission needs a rationale, a dialog with OK and Cancel buttons carries
				// the request code and the permission list; otherwise the system request is made
				// at once.
				boolean sp = false;
				for (String str : STORAGE_PERMISSIONS){
					sp = sp || shouldShowRequestPermissionRationale(str);
				}
				if (sp) {
					FragmentManager fragmentManager = getFragmentManager();
					DialogFragment fragment = new f_2();
					Bundle args = new Bundle();
					args.putInt("positiveButton", android.R.string.ok);
					args.putInt("negativeButton", android.R.string.cancel);
					args.putString("rationaleMsg", "请授予APP对文件的访问权限");
					args.putInt("requestCode", 1);
					args.putStringArray("permissions", STORAGE_PERMISSIONS);
					fragment.setArguments(args);
					fragment.show(fragmentManager, "RationaleDialogFragmentCompat");
				} else {
					requestPermissions(STORAGE_PERMISSIONS, 1);
				}
			}
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.menu_about:
				Intent about = new Intent();
				about.setClass(MainActivity.this, AboutActivity.class);
				startActivity(about);				
				break;
			case android.R.id.home:
				finish();
				break;
		}
		// Both handled items still fall through to the superclass, whose return value is the one
		// reported.
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// The request code, permissions and results are passed on unchanged.
		r.Z0(requestCode, permissions, grantResults, this);
	}

	public static void start(Activity activity) {
		activity.startActivity(new Intent(activity, MainActivity.class));
	}

	/**
	 * Starts a new set of readings by replacing calculator and calcState and clearing the chart
	 * and text fields; the result is not recalculated until the next input or selection.
	 */
	public void reset(View v) {
		selectedIndex = 0;
		calculator = new Calculator();
		calcState = new CalcState();
		for (int i = 0; i < chartView.values.length; i++) {
			chartView.values[i] = 0;
		}
		chartView.count = 0;
		chartView.invalidate();
		pjz.setText("--");
		zdz.setText("--");
		zxz.setText("--");
		qdz.setText("--");
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

	@Override
	public void afterTextChanged(Editable s) {
		// A pumped item forces the pumping option to 1 and locks it; any other item resets it to 0
		// and unlocks it.
		CalcItem current = calcItems.get(jcyjLayout.getXLValue());
		if (current.pumped) {
			bsfsLayout.setXLValue(1);
			bsfsLayout.setClickable(false);
		} else {
			bsfsLayout.setXLValue(0);
			bsfsLayout.setClickable(true);
		}
		thsdPicker = null;
		String strValue = thsdEditText.getText().toString();
		if (strValue != null && strValue.length() > 0) {
			double doubleValue = Double.parseDouble(strValue);
			// Clamps a depth outside the new item's range, e.g. "7.5" with dmMax 6 becomes "6.00";
			// setting the text also fires the depth watcher and so recalculates.
			if (doubleValue > current.dmMax) {
				thsdEditText.setText(current.dmMax + ".00");
			} else if (doubleValue < current.dmMin) {
				thsdEditText.setText(current.dmMin + ".00");
			}
		}	
	}

	@Override
	public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
	    // The candidate is the old text with the new text appended, not spliced in at the cursor.
	    // Unparsable input returns "" (the edit is dropped) and an in-range value returns null
	    // (the edit is kept). With a range of 0 to 6, typing "2" after "1" gives 12, which is
	    // rejected.
	    String result = dest.toString() + source.toString();
	    double value = 0.00f;
	    try {
	    	value = Double.parseDouble(result);
	    } catch (NumberFormatException e) {
	    	e.printStackTrace();
	    	return "";
	    }
	    CalcItem current = calcItems.get(jcyjLayout.getXLValue());
	    if (value >= current.dmMin && value <= current.dmMax) {
	    	return null;
	    }
		return "";
	}

	@Override
	public void g(int position, List<String> data) {}

	@Override
	public void j(int position, List<String> data) {}

	@Override
	public void onXlItemSelected() {
		// Any dropdown selection reruns the calculation with the new option values.
		calculate();
	}

	@Override
	public void onKeyInput(int value) {
		// Input past the sixteenth reading is ignored.
		if (selectedIndex >= calcState.intValues.length) {
			// Once every slot is filled, extra key presses change nothing.
			return;
		}
		// The value goes both to the state used for the math and to the chart, and the count moves
		// one slot forward before the stats and result are recomputed.
		calcState.intValues[selectedIndex] = value;
		chartView.values[selectedIndex] = value;
		selectedIndex++;
		chartView.count = selectedIndex;
		chartView.invalidate();
		computeStats(calcState);
	}

	@Override
	public void onKeyDelete() {
		// Nothing to delete at slot 0; otherwise the last filled slot is cleared to null in the
		// state and to 0 in the chart.
		if (selectedIndex == 0) {
			return;
		}
		selectedIndex--;
		calcState.intValues[selectedIndex] = null;
		chartView.values[selectedIndex] = 0;
		chartView.count = selectedIndex;
		chartView.invalidate();
		computeStats(calcState);
	}

	public void input(View paramView) {
		// Shows the keypad panel in place of the bottom bar and header; keyboard_exit below undoes
		// exactly these three changes.
		keyBoardLayout.setVisibility(View.VISIBLE);
		bottomLayout.setVisibility(View.GONE);
		headerView.setVisibility(View.GONE);
	}

	public void quit(View v) {
		finish();
	}

	public void keyboard_exit(View v) {
		keyBoardLayout.setVisibility(View.GONE);
		bottomLayout.setVisibility(View.VISIBLE);
		headerView.setVisibility(View.VISIBLE);
	}

	public void showThsd(View v) {
		if (thsdPicker == null) {
			thsdOptions = new ArrayList<String>();
			CalcItem current = calcItems.get(jcyjLayout.getXLValue());
			// Options run in quarter steps from dmMin to dmMax, and the last whole value gets only
			// ".00"; dmMin 0 and dmMax 2 give nine options, 0.00 through 2.00.
			for (int thsdWhole=current.dmMin; thsdWhole<=current.dmMax; thsdWhole++) {
				thsdOptions.add(thsdWhole + ".00");
				if (thsdWhole != current.dmMax) {
					thsdOptions.add(thsdWhole + ".25");
					thsdOptions.add(thsdWhole + ".50");
					thsdOptions.add(thsdWhole + ".75");
				}
			}
			d_2 listener = new d_2() {
				@Override
				public void a(int options1, int option2, int options3, View v) {
					// Writing the picked option into the depth field fires its watcher, which
					// recalculates.
					MainActivity.this.thsdEditText.setText(thsdOptions.get(options1));
				}
			};
			a_2 o = new a_2(1);
			o.t = this;
			o.a = listener;
			o.h = thsdOptions.size() / 2;
			o.K = true;
			o.w = "碳化深度";
			o.L = false;
			o.P = 20;
			o.E = 22;
			thsdPicker = new e_2<String>(o);
			thsdPicker.g(thsdOptions);
		}
		// The same picker object is reused until afterTextChanged clears it.
		thsdPicker.e();		
	}

	/**
	 * Turns the current mean, depth and options into the result text. It rounds the depth, finds a
	 * base value from the mean, picks a formula path by the item's code, applies any pumping
	 * correction, and then saves all selections. It is called from the depth watcher, the
	 * dropdowns and computeStats.
	 */
	public final void calculate() {
		CalcItem current = calcItems.get(jcyjLayout.getXLValue());
		Double thsd = null;
		String strValue = thsdEditText.getText().toString();
		if (strValue != null && strValue.length() != 0) {
			thsd = Double.valueOf(strValue);
		}
		calcState.thsd = thsd;
		// Rounds the depth to a half step: a fraction of 0.25 or less rounds down, one below 0.75
		// goes to .5, and 0.75 or more rounds up. So 2.25 gives 2.0, 2.3 gives 2.5, and 2.75 gives
		// 3.0. The rounded value replaces thsd for all later steps.
		if (thsd != null) {
			// 碳化深度按0.5取整
			double doubleValue = thsd;
			int intValue = (int) doubleValue;
			double valueLeft = doubleValue % 1.0d;
			if (0.25d < valueLeft && valueLeft < 0.75) {
				valueLeft = intValue + 0.5d;
			} else if (valueLeft <= 0.25d) {
				valueLeft = intValue * 1.0d;
			} else {
				valueLeft = intValue + 1.0d;
			}
			thsd = valueLeft;
		}
		calcState.thsdRounded = thsd;
		calcState.thsdAdjusted = calcState.thsdRounded;
		calculator.bsfs = bsfsLayout.getXLValue();
		calculator.jcm = jcmLayout.getXLValue();
		calculator.jcjd = jcjdLayout.getXLValue();
		Double resultValue = null;
		// calcState.mean is set by computeStats; only when it is null is a trimmed mean computed
		// here.
		Double pjv = calcState.mean;
		if (pjv == null) {
			double mean;
			if (calcState.useDoubles) {
				Double[] items = calcState.doubleValues.clone();
				// 升序冒泡排序，空值移到前面
				for (int i = 0; i < items.length; i++) {
					for (int k = 0; k < items.length - i - 1; k++) {
						Double left = items[k];
						Double right = items[k + 1];
						if (left != null && (right == null || left > right)) {
							items[k] = items[k + 1];
							items[k + 1] = left;
						}
					}
				}
				int count = 0;
				double sum = 0.0d;
				for (int i = 3; i < 13; i++) {
					if (items[i] != null) {
						sum = items[i] + sum;
						count++;
					}
				}
				// With no readings the mean is 0.0, so pjv is never null after this block.
				mean = count != 0 ? CalcUtil.round(sum / count, 1) : 0.0d;
			} else {
				Integer[] items = calcState.intValues.clone();
				CalcUtil.sortNulls(items);
				int count = 0;
				double sum = 0.0d;
				for (int i = 3; i < items.length - 3; i++) {
					if (items[i] != null) {
						sum += items[i].intValue();
						count++;
					}
				}
				mean = count != 0 ? CalcUtil.round(sum / count, 1) : 0.0d;
			}
			pjv = mean;
		}
		// A result is computed only with a depth, or for codes starting with "50315", containing
		// "550" or "450", or marked special; otherwise the result stays null and shows "--".
		if (pjv != null && (calcState.thsdAdjusted != null || current.code.startsWith("50315")
				|| current.code.contains("550") || current.code.contains("450") || CalcUtil.isSpecial(current.code))) {
			if (current.code.equals("550,028")) {
				Double val = calcState.thsdAdjusted;
				// For this code a depth above 2.0 is capped at 2.0 for the lookups below.
				if (val != null && val.doubleValue() > 2.0d) {
					thsd = 2.0d;
				}
			}
			Double baseValue = CalcUtil.computeBase(pjv, calculator, calcState, current);
			baseValue = CalcUtil.adjust(baseValue, calculator, calcState, current);
			double value;
			double factor;
			if ("000".equals(current.code) && !calculator.isPumped()
					|| "0571L".equals(current.code)
					|| "02799".equals(current.code) && !calculator.isPumped()
					|| "0311".equals(current.code) && !calculator.isPumped()) {
				// The parity of the last character of the base's decimal string picks the path: an
				// even digit gives a direct table lookup, and an odd one looks up base minus 0.1
				// and base plus 0.1 and combines the two. For example, 35.3 is odd, so 35.2 and
				// 35.4 are looked up.
				String vStr = Double.toString(baseValue);
				if (vStr.indexOf(".") == -1) {
					value = 0.0d;
				} else {
					String strByte = vStr.substring(vStr.length() - 1, vStr.length());
					int byteVal = Integer.parseInt(strByte);									
					if ((byteVal % 2) == 0) {
						value = Formula.instance().lookup(baseValue, thsd);
						// When a base above 40 finds no table value, the value is set one above
						// the item's fcuMax.
						if (baseValue > 40 && value == 0.0d) {
							value = current.fcuMax + 1;
						}
					} else {
						value = 0.0d;
						try {
							// Locale.ROOT keeps '.' as the decimal separator, so
							// Double.parseDouble can read the formatted text on any device locale.
							DecimalFormat df = new DecimalFormat("0.0", DecimalFormatSymbols.getInstance(Locale.ROOT));
							double base_dowm = Double.parseDouble(df.format(baseValue - 0.1d));
					    	double base_up = Double.parseDouble(df.format(baseValue + 0.1d));
							base_dowm = CalcUtil.round(base_dowm, 1);
							base_up = CalcUtil.round(base_up, 1);
							double cu_down = Formula.instance().lookup(base_dowm, thsd);
							double cu_up = Formula.instance().lookup(base_up, thsd);
						    if (cu_down == 0  && cu_up == 0 && baseValue > 40) {
						    	value = current.fcuMax + 1;
						    } else {
							    // If only the lower neighbour has a table value, the upper one is
							    // taken as lower plus 1 before they are combined.
							    if (cu_down > 0 && cu_up == 0) {
							    	cu_up = cu_down + 1;
							    }
							    value = CalcUtil.combine(cu_down, cu_up);
						    }									    
						} catch (Exception exce) {
							exce.printStackTrace();
						}
					}
				}
				factor = 1.0d;
			} else {
				double rebound;
				if ("0851--------".equals(current.code)) {
					// For this code a non-pumped item uses a depth of at least 1 and an offset of
					// 2; a pumped one uses offset 0. Both follow the same even/odd split as above.
					if (!current.pumped && thsd < 1.0) thsd = 1D; // 非泵送混凝土深度最低1
					String vStr = Double.toString(baseValue);
					if (vStr.indexOf(".") == -1) {
						baseValue = Double.parseDouble(vStr + ".0");
					}
					String strByte = vStr.substring(vStr.length() - 1, vStr.length());
					int byteVal = Integer.parseInt(strByte);
					int offsets = 0;
					if (current.pumped) {
						offsets = 0;  // 泵送混凝土不加偏移
					} else {						
						offsets = 2;  // 非泵送混凝土偏移为2
					}		
					if ((byteVal % 2) == 0) {
						double base = CalcUtil.convert(baseValue, current);
						// An even last digit converts the base for the item, then limits it with
						// paramK, paramC, the depth and the offset.
						rebound = CalcUtil.computeLimit(base, current.paramK, current.paramC, thsd, offsets);
					} else {
						try {
							DecimalFormat df = new DecimalFormat("0.0", DecimalFormatSymbols.getInstance(Locale.ROOT));
							double base_dowm = Double.parseDouble(df.format(baseValue - 0.1d));
					    	double base_up = Double.parseDouble(df.format(baseValue + 0.1d));
							base_dowm = CalcUtil.round(base_dowm, 1);
							base_up = CalcUtil.round(base_up, 1);
							double r1 = CalcUtil.computeLimit(CalcUtil.convert(base_dowm, current), current.paramK, current.paramC, thsd, offsets);
							double r2 = CalcUtil.computeLimit(CalcUtil.convert(base_up, current), current.paramK, current.paramC, thsd, offsets);
							r1 = CalcUtil.round(r1, 1);
							r2 = CalcUtil.round(r2, 1);
							rebound = CalcUtil.combine(r1, r2);
						} catch (Exception exce) {
							exce.printStackTrace();
							rebound = 0D;
						}						
					}
				} else if ("450,001".equals(current.code) || "450,2799".equals(current.code)) {  // 校正值按比例修正
					String vStr = Double.toString(baseValue);
					double lower;
					double upper;
					// Interpolates linearly between whole bases. For 35.4, the value at 35 plus
					// 0.4 times the difference to the value at 36. A base ending in ".0" leaves
					// upper at 0 and uses its own value.
					if (vStr.indexOf(".") != -1 && !vStr.endsWith(".0")){
						lower = (int) baseValue.doubleValue();
						upper = 1D + lower;
					} else {
						lower = baseValue;
						upper = 0D;
					}
					rebound = CalcUtil.round(CalcUtil.computeValue(calculator, current, thsd, lower), 1);
					if (upper != 0) {
						double upperValue = CalcUtil.round(CalcUtil.computeValue(calculator, current, thsd, upper), 1);
						rebound = (upperValue - rebound) * (baseValue - lower) + rebound;
					}
				} else if ("20,001".equals(current.code) || "20,001J".equals(current.code) || "0999".equals(current.code)
						|| "0311Q".equals(current.code) || "550,0551".equals(current.code) || "550,0531".equals(current.code) || "550,0532".equals(current.code)
						|| "550,0951".equals(current.code) || "450,023".equals(current.code)
						|| "450,020".equals(current.code) || "450,311".equals(current.code)
						|| "20,004".equals(current.code) || "20,005".equals(current.code) || "20,006".equals(current.code)
						|| "20,007".equals(current.code) || "20,008".equals(current.code) || "20,009".equals(current.code)
						|| "20,010".equals(current.code) || "20,371".equals(current.code) || "20,372".equals(current.code)
						|| "50315P".equals(current.code) || "50315D".equals(current.code)) {
						// For these seven codes, when the depth rounded half up to a whole number
						// is between 6 and 15, the base is shifted by a code-specific amount. For
						// example, code "20,009" at depth 6.0 lowers the base by 0.9; codes
						// "20,004" and "20,005" get no shift.
						if ("20,004".equals(current.code) || "20,005".equals(current.code) || "20,006".equals(current.code)
							|| "20,007".equals(current.code) || "20,008".equals(current.code) || "20,009".equals(current.code) || "20,010".equals(current.code)) {
							String cu = current.code;
							if (calcState.thsdRounded != null) {
								BigDecimal bdObj = new BigDecimal(calcState.thsdRounded);
								int roundedDepth = bdObj.setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
								if (roundedDepth <= 15 && roundedDepth >= 6) {
									if ("20,006".equals(cu)) {
										baseValue = baseValue - 0.5D;
									} else if ("20,007".equals(cu)) {
										baseValue = baseValue - 0.2D;
									}
									if ("20,010".equals(cu)) {
										baseValue = baseValue + 0.3D;
									}
									if ("20,008".equals(cu)) {
										baseValue = baseValue - 0.5D;
									}
									if ("20,009".equals(cu)) {
										baseValue = baseValue - 0.9D;
									}
								}
							}
						}
					// Every code in this list uses a direct formula value rounded to one decimal.
					rebound = CalcUtil.computeValue(calculator, current, thsd, baseValue);
					rebound = CalcUtil.round(rebound, 1);
				} else if ("0239S".equals(current.code)) {
					rebound = CalcUtil.computeValue(calculator, current, thsd, baseValue);
					if (rebound >= 10D && rebound <= 60D) {
						// The column is depth divided by 0.5 minus 1, cut to a whole number and
						// never below 0, so depth 2.0 gives 3 and depths 0 and 0.5 both give 0.
						int fk = (int) (thsd / 0.5D - 1.0);
						if (fk < 0) {
							fk = 0;
						}
						int j = 0;
						// The row is chosen by strength band, from 0 for 19.9 or less up to 4 for
						// 60 or less. A value outside 10 to 60 is left unscaled.
						if (rebound <=19.9D) {
							j = 0;
						} else if (rebound <=29.9D) {
							j = 1;
						} else if (rebound <=39.9D) {
							j = 2;
						} else if (rebound <=49.9D) {
							j = 3;
						} else if (rebound <=60D) {
							j = 4;
						}
						double tableFactor = CalcUtil.tableB[j][fk];
						rebound = rebound * tableFactor;
						rebound = CalcUtil.round(rebound, 1);										
					}
				} else if ("0239".equals(current.code)) {
					rebound = CalcUtil.computeValue(calculator, current, thsd, baseValue);
					// Same scaling as above but with tableA, four bands and an upper limit of 50.
					if (rebound >= 10D && rebound <= 50D) {
						int fk = (int) (thsd / 0.5D - 1.0);
						if (fk < 0) {
							fk = 0;
						}
						int j = 0;
						if (rebound <= 19.9D) {
							j = 0;
						} else if (rebound <= 29.9D) {
							j = 1;
						} else if (rebound <= 39.9D) {
							j = 2;
						} else if (rebound <= 50D) {
							j = 3;
						}
						double tableFactor = CalcUtil.tableA[j][fk];
						rebound = rebound * tableFactor;
						rebound = CalcUtil.round(rebound, 1);	
					}
				} else {
					String vStr = Double.toString(baseValue);
					if (vStr.indexOf(".") == -1) {
						baseValue = Double.parseDouble(vStr + ".0");
					}
					// 末位为奇数时按上下浮值合并计算
					String strByte = vStr.substring(vStr.length() - 1, vStr.length());
					int byteVal = Integer.parseInt(strByte);
					boolean evenNumber = true;
					Double depth = thsd;
					// Only this code with a non-pumped item uses the even/odd split and a minimum
					// depth of 1; every other code takes the even path with its own depth.
					if ("0851".equals(current.code) && !current.pumped) {
						evenNumber = (byteVal % 2) == 0;
						if (thsd < 1.0) {
							depth = 1D; // 非泵送混凝土深度最低1
						} else {
							depth = thsd;
						}
					} else {
						evenNumber = true;
					}
					
					if (evenNumber) {
						rebound = CalcUtil.computeValue(calculator, current, depth, baseValue);
						// A correction is applied only when a depth exists.
						if (depth != null) {
							rebound = CalcUtil.applyCorrection(calculator, current, rebound, depth);
						}
					} else {
						// 计算上浮值和下浮值
						DecimalFormat df = new DecimalFormat("0.0", DecimalFormatSymbols.getInstance(Locale.ROOT));	//保留一位小数
						double base = Double.parseDouble(df.format(baseValue - 0.1d));
				    	base = CalcUtil.round(base, 1);
				    	double base_dowm = CalcUtil.computeValue(calculator, current, depth, base);
				    	if (depth != null) {
				    		base_dowm = CalcUtil.applyCorrection(calculator, current, base_dowm, depth);
							if ("000".equals(current.code)) {
								// For code "000", each listed base and depth pair sets the lower
								// neighbour's value to 60 after correction; the same pairs set the
								// upper one below.
								if (base == 46.8 && depth == 0 || base == 47.4 && depth == 0.5
								|| base == 47.8 && depth == 1 || base == 48.4 && depth == 1.5  || base == 48.8 && depth == 2
								|| base == 49.4 && depth == 2.5 || base == 49.8 && depth == 3 || base == 50.4 && depth == 3.5
								|| base == 50.8 && depth == 4 || base == 51.4 && depth == 4.5 || base == 52.0 && depth == 5
								|| base == 52.4 && depth == 5.5) {
									base_dowm = 60D;
								}
							}
				    	}
				    	base = Double.parseDouble(df.format(baseValue + 0.1d));
				    	base = CalcUtil.round(base, 1);
				    	double base_up = CalcUtil.computeValue(calculator, current, depth, base);
				    	if (depth != null) {
				    		base_up = CalcUtil.applyCorrection(calculator, current, base_up, depth);
							if ("000".equals(current.code)) {
								if (base == 46.8 && depth == 0 || base == 47.4 && depth == 0.5
								|| base == 47.8 && depth == 1 || base == 48.4 && depth == 1.5  || base == 48.8 && depth == 2
								|| base == 49.4 && depth == 2.5 || base == 49.8 && depth == 3 || base == 50.4 && depth == 3.5
								|| base == 50.8 && depth == 4 || base == 51.4 && depth == 4.5 || base == 52.0 && depth == 5
								|| base == 52.4 && depth == 5.5) {
									base_up = 60D;
								}
							}
				    	}
				    	// Both neighbours are rounded to one decimal before they are combined, so
				    	// the result comes from the rounded values.
				    	base_dowm = CalcUtil.round(base_dowm, 1);
				    	base_up = CalcUtil.round(base_up, 1);
				    	rebound = CalcUtil.combine(base_dowm, base_up);
					}
				}
				boolean pumped = calculator.isPumped();
				double correction;
				// The pumping correction applies only when the calculator reports pumping and the
				// item is optional, and never for the four listed codes. The correction stored is
				// the corrected value minus the raw value, rounded to one decimal; otherwise it is
				// 0.
				if ((("0591S".equals(current.code) || "0591L".equals(current.code) || "023S".equals(current.code) || "023L".equals(current.code)) ? false : pumped)
						&& current.optional) {
					value = CalcUtil.correct(rebound, thsd);
					correction = CalcUtil.round(value - rebound, 1);
				} else {
					value = CalcUtil.round(rebound, 1);
					correction = 0.0d;
				}
				calcState.offset = correction;
				calcState.resultValue = CalcUtil.formatResult(current, calcState, value);
				factor = 1.0d;
			}
			// For this code the value is scaled and rounded. At or below 15 the factor is 1.5357 −
			// 0.0357×value; for value 10 that gives 11.787, shown as 11.8. At or above 50 the
			// factor is 1.3571 − 0.0071×value. Between the two the factor stays 1, so the value is
			// only rounded.
			if ("0532".equals(current.code)) {
				Double base;
				double slope;
				if (value <= 15.0D) {
					base = 1.5357d;
					slope = 0.0357d;
					factor = base - slope * value;
				} else if (value >= 50.0D) {
					base = 1.3571d;
					slope = 0.0071d;
					factor = base - slope * value;
				}
				value = CalcUtil.round(value * factor, 1);										
			}
			resultValue = value;
		}
		String strVal = "--";
		if (resultValue != null) {
			strVal = CalcUtil.formatResult(current, calcState, resultValue);
			// The "MPa" unit is appended only when the formatted text has no "<" or ">".
			if (!strVal.contains("<") && !strVal.contains(">")) {
				strVal += "MPa";
			}
		}
		qdz.setText(strVal);
		// Every calculation saves the item id, the three dropdown positions and the depth text, so
		// onCreate restores them next time; apply writes them in the background.
		long jcyjId = current.id;
		SharedPreferences.Editor o1 = LRAppApplication.getPreferences().edit();
		o1.putLong("hty_cache_key_jcyj", jcyjId);
		o1.apply();
		LRAppApplication.putInt("hty_cache_key_jcjd", jcjdLayout.getXLValue());
		LRAppApplication.putInt("hty_cache_key_jcm", jcmLayout.getXLValue());
		LRAppApplication.putInt("hty_cache_key_bsfs", bsfsLayout.getXLValue());
		String strValue1 = thsdEditText.getText().toString();
		SharedPreferences.Editor o = LRAppApplication.getPreferences().edit();
		o.putString("hty_cache_key_thsd", strValue1);
		o.apply();
	}

	/**
	 * Works out the minimum, maximum and mean over a window of the readings chosen by item code
	 * and how many slots are filled. It shows them, stores the mean in the state for calculate to
	 * reuse, and then runs calculate.
	 */
	public final void computeStats(CalcState state) {
		Number[] values = null;
		if (state.useDoubles) {
			// The double array is created with sixteen slots on first use, matching the integer
			// readings.
			if (state.doubleValues == null) {
				state.doubleValues = new Double[16];
			}
			values = state.doubleValues;
		} else {
			values = state.intValues;
		}
		CalcItem current = calcItems.get(jcyjLayout.getXLValue());
		Number min = null;
		Number max = null;
		double sum = 0;
		int count = 0;
		Double mean = null;
		int offset = 0;
		// Special codes with slot 11 filled use the first twelve slots and trim one from each end.
		// "50315" codes with slot 5 filled keep only slots 0 to 4 and trim none. Any other code
		// trims three from each end once all sixteen slots are filled, and uses every reading
		// before that.
		if (CalcUtil.isSpecial(current.code) && values[11] != null) {
			values = Arrays.copyOf(values, 12);
			offset = 1;
		} else if (current.code.startsWith("50315") && values[5] != null) {
			values = Arrays.copyOf(values, 5);
			offset = 0;
		} else if (values[15] != null) {
			offset = 3;
		}
		Number[] items = values.clone();
		CalcUtil.sortNulls(items);
		for (int i = offset; i < items.length - offset; i++) {
			if (items[i] != null) {
				double value = items[i].doubleValue();
				// Ties keep the first value found. The original Number objects are kept, so
				// integer readings show without a decimal point.
				max = max != null && max.doubleValue() >= value ? max : items[i];
				min = min != null && min.doubleValue() <= value ? min : items[i];
				sum += value;
				count++;
			}
		}
		if (count > 0) {
			mean = CalcUtil.round(sum / count, 1);
		}
		pjz.setText(mean == null ? "--" : mean.toString());
		zdz.setText(max == null ? "--" : String.valueOf(max));
		zxz.setText(min == null ? "--" : String.valueOf(min));
		// Storing the mean lets calculate use this trimmed mean instead of computing its own.
		state.mean = mean;
		calculate();
	}
}
