/*
 * Runs the settings screen: it shows summaries of the current lock and alarm choices and opens the
 * screens behind them, namely the password lock activity, the alarm sound dialog, the input type
 * dialog, the Google Calendar sync dialog and a help page. Alarm defaults live in static fields of
 * alimActivity. They are read to build the alarm dialog's arguments and are written back, and
 * saved, when the dialog reports through setAlimValue. refresh then redraws the summaries. Results
 * come back through passwordLauncher, onActivityResult and onRequestPermissionsResult, which
 * forward them to whichever syncCalendar or alimDialog instance the activity currently holds.
 */
package app.lunarcalendar.config;

import android.Manifest;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import app.lunarcalendar.R;
import cyd.lunarcalendar.alim.AlarmSoundDialog;
import cyd.lunarcalendar.alim.AlimPreferences;
import cyd.lunarcalendar.alim.alimActivity;
import cyd.lunarcalendar.password.PasswordFileStore;
import cyd.lunarcalendar.password.PasswordPreferences;
import cyd.lunarcalendar.password.passwordLockUpActivity;
import cyd.lunarcalendar.sync.GoogleCalendarSyncDialog;

/**
 * Implements the three callback interfaces so the dialogs it opens can report back to it directly.
 */
public class ConfigActivity extends FragmentActivity implements
        cyd.lunarcalendar.alim.AlarmSoundDialog.AlarmSettingListener,
        app.lunarcalendar.config.InputTypeDialog.ConfigDialogListener,
        cyd.lunarcalendar.sync.GoogleCalendarSyncDialog.SyncListener {

	/**
	 * Request codes matched in onActivityResult and onRequestPermissionsResult; they must stay
	 * different from the literal 101 used for the ringtone picker.
	 */
	public static final int REQUEST_ACCOUNT_PICKER = 1000;
    public static final int REQUEST_AUTHORIZATION = 1001;
    public static final int REQUEST_GOOGLE_PLAY_SERVICES = 1002;
    public static final int REQUEST_PERMISSION_GET_ACCOUNTS = 1003;
    public static final int REQUEST_PERMISSION_SYNC_GOOGLE_CALENDAR = 1004;
    
	/**
	 * Null until the sync dialog is first opened; account, authorization and Play Services results
	 * are forwarded to the instance held here.
	 */
	GoogleCalendarSyncDialog syncCalendar;
	
	/**
	 * Replaced on every tap of the alarm row, so a picked ringtone always goes to the most
	 * recently opened alarm dialog.
	 */
	AlarmSoundDialog alimDialog;


	/**
	 * Required by one of the implemented listener interfaces; this screen does nothing when it is
	 * called.
	 */
	@Override
	public void changeWorkLunar() {
		return;
	}

	/**
	 * Registered as a field initializer so the launcher exists before the activity starts, which
	 * registerForActivityResult requires. On RESULT_OK it updates the lock label from the
	 * preference flag alone, without the password file check that refresh() also makes.
	 */
	ActivityResultLauncher<Intent> passwordLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
			new ActivityResultCallback<ActivityResult>() {
				@Override
				public void onActivityResult(ActivityResult result) {
					if (result.getResultCode() == Activity.RESULT_OK) {
						PasswordPreferences ps = new PasswordPreferences(ConfigActivity.this);
						if (ps.isLockUpSharedPreference()) {
							TextView mText = findViewById(R.id.config_password_lock_kind);
							mText.setText(getResources().getString(R.string.config_password_lockup_hint_msg012));
						} else {
							TextView mText = findViewById(R.id.config_password_lock_kind);
							mText.setText(getResources().getString(R.string.config_password_lockup_hint_msg001));
						}
					}
				}
			});

	/**
	 * Redraws both summary lines from the current preference flags, the password file and the
	 * static alarm defaults.
	 */
	private void refresh() {
		// 일정 비번설정 
		PasswordPreferences ps = new PasswordPreferences(this);
		// The lock shows as on only when the preference flag is set and a password file also
		// exists.
		if (ps.isLockUpSharedPreference() && PasswordFileStore.isPasswordFile(this)) {
			TextView mText = findViewById(R.id.config_password_lock_kind);
			mText.setText(getResources().getString(R.string.config_password_lockup_hint_msg012));
		} else {
			TextView mText = findViewById(R.id.config_password_lock_kind);
			mText.setText(getResources().getString(R.string.config_password_lockup_hint_msg001));
		}

		// 일정 알림 설정 
		if ((alimActivity.defaultSoundOnOff) && (alimActivity.defaultVibrationOnOff) && (alimActivity.defaultSpeechOnOff)) {
			TextView mText = findViewById(R.id.config_alim_result);
			mText.setText(R.string.config_alim_msg040);
		}
		else
		if ((alimActivity.defaultSoundOnOff) && (alimActivity.defaultVibrationOnOff)) {
			TextView mText = findViewById(R.id.config_alim_result);
			mText.setText(R.string.config_alim_msg039);
		}
		else
		if ((alimActivity.defaultSoundOnOff) && (alimActivity.defaultSpeechOnOff)) {
			TextView mText = findViewById(R.id.config_alim_result);
			mText.setText(R.string.config_alim_msg038);
		}
		else
		if ((alimActivity.defaultVibrationOnOff) && (alimActivity.defaultSpeechOnOff)) {
			TextView mText = findViewById(R.id.config_alim_result);
			mText.setText(R.string.config_alim_vibration_speech);
		}
		else
		if (alimActivity.defaultSoundOnOff) {
			TextView mText = findViewById(R.id.config_alim_result);
			mText.setText(R.string.config_alim_msg037);
		}
		else
		if (alimActivity.defaultVibrationOnOff) {
			TextView mText = findViewById(R.id.config_alim_result);
			mText.setText(R.string.config_alim_vibration);
		}
		else
		if (alimActivity.defaultSpeechOnOff) {
			TextView mText = findViewById(R.id.config_alim_result);
			mText.setText(R.string.config_alim_msg045);
		}
		else {
			TextView mText = findViewById(R.id.config_alim_result);
			mText.setText(R.string.config_alim_none);
		}
	}
	
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch(requestCode) {
        	case 101:		// 알림 설정 파일 선택
	            if (resultCode == RESULT_OK) {
	            	// The ringtone picker returns the chosen URI in an extra. If no Ringtone can
	            	// be made from it, the label falls back to the "none" text.
	            	Uri mUri = data.getParcelableExtra (RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
	        		Ringtone ringtone = RingtoneManager.getRingtone(ConfigActivity.this, mUri);
	        		
	        		String soundName = null;
	        		if (ringtone != null) {
	        			soundName = ringtone.getTitle(ConfigActivity.this);
	        		} else {
	        			soundName= getResources().getString(R.string.config_alim_none);
	        		}	            	            	
	            	
	            	if (alimDialog != null) {
	            		alimDialog.setSoundKindBtn(mUri, soundName);
	            	}
	            }
	            break;    
            // The chosen account is saved in this activity's private preferences and set on the
            // sync dialog's credential. runnedChooseAccount is then set and the API call is
            // retried. A cancelled pick, or a result with no account name, shows a toast instead.
            case REQUEST_ACCOUNT_PICKER:	// 구글 계정 선택
                if (resultCode == RESULT_OK && data != null &&
                        data.getExtras() != null) {
                    String accountName =
                            data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
                    String accountList =
                            data.getStringExtra("accounts");
                    
                    if (accountName != null) {
                        SharedPreferences settings =
                                getPreferences(Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = settings.edit();
                        editor.putString("accountName", accountName);
                        editor.apply();
                        if (syncCalendar != null) {
	                        syncCalendar.mCredential.setSelectedAccountName(accountName);
	                        GoogleCalendarSyncDialog.runnedChooseAccount = true;
	                        syncCalendar.getResultsFromApi(ConfigActivity.this);
                        }
                    } else {
       			    	Toast.makeText (ConfigActivity.this, R.string.permission_dialog_msg008,
    			    	Toast.LENGTH_SHORT).show();           	
                    }
                } else {
			    	Toast.makeText (ConfigActivity.this, R.string.permission_dialog_msg008,
					Toast.LENGTH_SHORT).show();    					                	
                }
                break;
            // The API call is retried only on success with extras; any other outcome does nothing.
            case REQUEST_AUTHORIZATION:
                if (resultCode == RESULT_OK && data != null &&
                        data.getExtras() != null) {
                    if (syncCalendar != null) {
                    	syncCalendar.getResultsFromApi(ConfigActivity.this);
                    }
                }                	
                break;
            case REQUEST_GOOGLE_PLAY_SERVICES:
                if (resultCode != RESULT_OK) {
                    Toast.makeText (ConfigActivity.this,        	
                    		"This app requires Google Play Services. Please install " +
                            "Google Play Services on your device and relaunch this app.", Toast.LENGTH_SHORT).show();
                } else {
                    if (syncCalendar != null) {
                    	syncCalendar.getResultsFromApi(ConfigActivity.this);
                    }
                }
                break;                
        }
        // The result is also passed on to the base class after the cases above have been handled.
        super.onActivityResult(requestCode, resultCode, data);
    }
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.config_activity);
		
		// Summaries are drawn before the click handlers are set up, using the values already held
		// in the static alarm defaults.
		refresh();
        
		ImageView closeIcon = findViewById(R.id.config_close);
		closeIcon.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {				
				finish();
			}
		});
		
		// 일정 잠금설정		
		RelativeLayout layout = findViewById(R.id.config_setting_password);
		layout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent _intent = new Intent(ConfigActivity.this, passwordLockUpActivity.class);
				passwordLauncher.launch(_intent);
			}
		});
		
		// 일정 알림설정
		layout = (RelativeLayout)findViewById(R.id.config_alim_setting);
		layout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				// A new alarm dialog is made on each tap, and the field is overwritten so the
				// ringtone result in onActivityResult reaches it.
				alimDialog = AlarmSoundDialog.newInstance();
				
				Uri mUri = null;
				// A missing sound kind is treated as the default marker and also stored back into
				// the static field.
				if (alimActivity.defaultSoundKind == null) {
					alimActivity.defaultSoundKind = "default_alim_sound";
				}
				
				// For the default marker, the URI comes first from the device's actual alarm
				// sound, then from the system default alarm URI, and last from the default
				// notification URI. A SecurityException shows a toast and returns without opening
				// the dialog.
				if (alimActivity.defaultSoundKind.equals("default_alim_sound")) {
					try {
						mUri = RingtoneManager.getActualDefaultRingtoneUri(ConfigActivity.this, RingtoneManager.TYPE_ALARM);
						if (mUri == null) {
							mUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
							if(mUri==null) {
								// 우선 이곳까지는 도달하지 않을 것이지만... 그냥 방어로직 삼아 한번 더 수행
								mUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
							}
						}		
					} catch(SecurityException e) {
			            Toast toast = Toast.makeText(ConfigActivity.this, 
			              	  R.string.security_exception_msg000, Toast.LENGTH_SHORT);
			            toast.show();		
			            
			            return;
					}
				} else {
					// Any other stored value is taken as a ringtone URI string.
					mUri = Uri.parse(alimActivity.defaultSoundKind);
				}
				Bundle alimBundle = new Bundle();				
				alimBundle.putString("uri", mUri.toString());
				alimBundle.putInt("count", alimActivity.defaultVibrationCount);
				alimBundle.putBoolean("soundonoff", alimActivity.defaultSoundOnOff);
				// headonoff is always false when the dialog is opened from this screen.
				alimBundle.putBoolean("headonoff", false);
				alimBundle.putBoolean("vibrationonoff", alimActivity.defaultVibrationOnOff);
				alimBundle.putBoolean("speechonoff", alimActivity.defaultSpeechOnOff);
				alimBundle.putInt("volume", alimActivity.defaultVolumeValue);
				alimBundle.putBoolean("repeat_sound", alimActivity.defaultRepeatSound);
				alimBundle.putBoolean("repeat_speech", alimActivity.defaultRepeatSpeech);
				
				alimDialog.setArguments(alimBundle);
				// commitAllowingStateLoss lets the dialog be added even after the activity's state
				// has been saved; in that case the transaction is not restored if the activity is
				// recreated.
				getSupportFragmentManager()
		        .beginTransaction()
		        .add(alimDialog, "showDialogConfigAlim")
		        .commitAllowingStateLoss();
				
				return;
			}
		});
		
		// 입력 방식 설정
		layout = (RelativeLayout)findViewById(R.id.config_text_size);
		layout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				InputTypeDialog inputTypeDialog = InputTypeDialog.newInstance();
				getSupportFragmentManager()
			        .beginTransaction()
			        .add(inputTypeDialog, "showDialogConfigInputType")
			        .commitAllowingStateLoss();
			}
		});
		
		// 구글 캘린더 Sync
		layout = (RelativeLayout) findViewById(R.id.config_google_calendar_sync);
		layout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {				
		    	// Both GET_ACCOUNTS and READ_CALENDAR must be granted to open the sync dialog
		    	// directly. Otherwise both are requested under
		    	// REQUEST_PERMISSION_SYNC_GOOGLE_CALENDAR, and the result handler opens the dialog
		    	// once every entry is granted.
		    	if ((ContextCompat.checkSelfPermission(ConfigActivity.this, Manifest.permission.GET_ACCOUNTS) == PackageManager.PERMISSION_GRANTED) && 
		    		(ContextCompat.checkSelfPermission(ConfigActivity.this, Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED)) {
					syncCalendar = GoogleCalendarSyncDialog.newInstance();
					getSupportFragmentManager()
				        .beginTransaction()
				        .add(syncCalendar, "showDialogSyncGoogleCalendar")
				        .commitAllowingStateLoss();  
		    	} else {
		    		// A toast is shown before the request when the system says either permission
		    		// was denied before.
		    		if (ActivityCompat.shouldShowRequestPermissionRationale(ConfigActivity.this, Manifest.permission.GET_ACCOUNTS)
		    				|| ActivityCompat.shouldShowRequestPermissionRationale(ConfigActivity.this, Manifest.permission.READ_CALENDAR)) {
			            Toast toast = Toast.makeText(ConfigActivity.this, 
					              	  R.string.permission_dialog_msg008, Toast.LENGTH_SHORT);
					    toast.show();								    				
		    		}
		    		
		    		ActivityCompat.requestPermissions(ConfigActivity.this, 
		    					new String[] {Manifest.permission.GET_ACCOUNTS, 
		    						Manifest.permission.READ_CALENDAR},
		    					REQUEST_PERMISSION_SYNC_GOOGLE_CALENDAR); 
		    	}	
			}
		});
		
		// 도움말 이동 
		layout = (RelativeLayout) findViewById(R.id.config_support);
		layout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Opens the help page in whatever app handles ACTION_VIEW for web links.
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(String.format("https://blog.example/PostList.naver?blogId=example_blog&from=postList&categoryNo=6&parentCategoryNo=6")));
				startActivity(intent);
			}			
		});
		
		return;
	}

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
    	// Stays true only while no entry in grantResults has been denied.
    	boolean success = true;
    	
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
        	// Each denied entry shows a toast: msg008 for the first entry and msg009 for any later
        	// one. If every entry is granted, the sync dialog's API call is retried. The check
        	// after the loop shows msg008 again whenever the results are empty or the first entry
        	// was denied.
        	case REQUEST_PERMISSION_GET_ACCOUNTS:
        		if (grantResults.length > 0) {
	            	int k=0;
	            	String msg = null;
	            	for (k=0; k<grantResults.length; k++) {
	            		if (grantResults[k] != PackageManager.PERMISSION_GRANTED) {
	            			if (k == 0) {
	            				msg = getResources().getString(R.string.permission_dialog_msg008);
	            			} else {
	            				msg = getResources().getString(R.string.permission_dialog_msg009);
	            			}
	            			
	    		            Toast toast = Toast.makeText(ConfigActivity.this, 
	    		              	  msg, Toast.LENGTH_SHORT);
	    		            toast.show();
	    		            
	            			success = false;
	            		}
	            	}
	            	
	            	if (success) {
	            		syncCalendar.getResultsFromApi(ConfigActivity.this);
	            	}
            	}
            	
                if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                } else {
    		        Toast toast = Toast.makeText(ConfigActivity.this, 
    		              	  R.string.permission_dialog_msg008, Toast.LENGTH_SHORT);
    		        toast.show();
                }                	
            	break;
        	// Uses the same toasts per denied entry as above. Example: grantResults [GRANTED,
        	// DENIED] shows msg009 and opens nothing, while [GRANTED, GRANTED] creates and shows
        	// the sync dialog just as the direct tap path does. Empty results do nothing.
        	case REQUEST_PERMISSION_SYNC_GOOGLE_CALENDAR:	// 구글 캘린더 동기화
        		if (grantResults.length > 0) {
	            	int k=0;
	            	String msg = null;
	            	for(k=0; k<grantResults.length; k++) {
	            		if (grantResults[k] != PackageManager.PERMISSION_GRANTED) {
	            			if (k == 0) {
	            				msg = getResources().getString(R.string.permission_dialog_msg008);
	            			} else {
	            				msg = getResources().getString(R.string.permission_dialog_msg009);
	            			}
	            			
	    		            Toast toast = Toast.makeText(ConfigActivity.this, 
	    		              	  msg, Toast.LENGTH_SHORT);
	    		            toast.show();
	    	            		    		            
	            			success = false;
	            		}
	            	}
	            	
	            	if (success) {
						syncCalendar = GoogleCalendarSyncDialog
										   .newInstance();
						getSupportFragmentManager()
					        .beginTransaction()
					        .add(syncCalendar, "showDialogSyncGoogleCalendar")
					        .commitAllowingStateLoss();
	            	}
        		}
        		break;
        }        
    }

	@Override
	public void setAlimValue(boolean soundOnOff, String soundKind,
			boolean vibrationOnOff, int vibrationCount, boolean speechOnOff,
			int volumeValue, boolean isRepeatSound, boolean isRepeatSpeech, boolean isSaveAll) {
		
		// The static defaults are updated first so that the save below and refresh() both see the
		// new values.
		alimActivity.defaultSoundOnOff = soundOnOff;
		alimActivity.defaultSoundKind = soundKind;
		alimActivity.defaultVibrationOnOff = vibrationOnOff;
		alimActivity.defaultVibrationCount = vibrationCount;
		alimActivity.defaultSpeechOnOff = speechOnOff;
		alimActivity.defaultVolumeValue = volumeValue;
		alimActivity.defaultRepeatSound = isRepeatSound;
		alimActivity.defaultRepeatSpeech = isRepeatSpeech;
		
    	AlimPreferences pref = new AlimPreferences(this);    	
    	pref.saveAlimSharedPreference(alimActivity.defaultSoundOnOff,
    								  alimActivity.defaultSoundKind,
    								  alimActivity.defaultVibrationOnOff,
    								  alimActivity.defaultVibrationCount,
    								  alimActivity.defaultSpeechOnOff,
    								  alimActivity.defaultVolumeValue,
    								  alimActivity.defaultRepeatSound,
    								  alimActivity.defaultRepeatSpeech);
    	
    	refresh();
	}

	/**
	 * Called when the sync dialog closes. It finishes this screen with RESULT_OK and an empty
	 * intent, so the screen that opened settings sees a success result.
	 */
	@Override
	public void syncClosed() {
        Intent returnIntent = new Intent();
    	this.setResult(RESULT_OK, returnIntent);
    	this.finish();
	}
}
