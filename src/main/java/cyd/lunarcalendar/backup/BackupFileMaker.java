/*
 * Exports chosen schedule rows from the app's SQLite database into three backup outputs: a
 * line-based text file, a zip of attachment files and a zip of mark images. The two make methods
 * open those outputs, either as plain file paths or as documents in a user-picked tree Uri, and
 * pass the streams to dbToFile, which writes the text lines and adds the zip entries. dbToFile
 * resets isMarkFile and isZipFile on each run and sets them when an entry is added. The make
 * methods read these flags only after dbToFile returns, to delete archives that stayed empty.
 * toMail then shares the resulting Uris through a chooser.
 */
package cyd.lunarcalendar.backup;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.widget.Toast;

import androidx.documentfile.provider.DocumentFile;

import app.lunarcalendar.CalendarData;
import app.lunarcalendar.ScheduleDbHelper;
import app.lunarcalendar.image.CalendarImages;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class BackupFileMaker {
	/**
	 * First token of every main schedule line. The subordinate lines (d, 1, a, i, s) write the
	 * literal 62 instead of reading this field.
	 */
	final int BACKUP_VERSION = 62;
	private static final int BUFFER = 8 * 1024;
	
	/**
	 * True once at least one entry has gone into the mark-image archive during the latest dbToFile
	 * run. Both make methods delete that archive when it is still false.
	 */
	private boolean isMarkFile = false;
 
	// 스케쥴 노트 백업할 때 사진이 zip 파일로 만들어지는데 뭔가 오류가 있을 경우
	// zip 파일을 만들지 않도록 플래그를 세운다.
	private boolean isZipFile = false;
	
	/**
	 * Used for the internal memory path and by toMail. toMail casts it to Activity, so it must be
	 * an Activity when toMail is called.
	 */
	Context mContext;
	
	/**
	 * Counts attachment files tried and failed. No shown code resets them, so an instance reused
	 * for several backups reports the running sums.
	 */
	int totalNumber_backupPhoto = 0;
	int failNumber_backupPhoto = 0;
	
	public BackupFileMaker(Context context) {
		mContext = context;
	}
	
	// zip 파일에 추가한다
	private boolean addZipFile(ZipOutputStream out, String fileName, int scheduleNoteIndex) {
		boolean ret = false;
		byte data[] = new byte[BUFFER];
	     
	     BufferedInputStream origin = null;
	     FileInputStream fi = null;
	     try {
	    	 fi = new FileInputStream(fileName);
	    	 origin = new BufferedInputStream(fi, BUFFER);
	         
	    	 ZipEntry entry = null;
	    	 if (fileName == null || fileName.isEmpty()) {
	    		 entry = new ZipEntry(scheduleNoteIndex + "_" + "file");
	    	 } else {	    		 
	    		 entry = new ZipEntry(scheduleNoteIndex + "_" + fileName.substring(fileName.lastIndexOf("/") + 1));
	    	 }
	         out.putNextEntry(entry);
	         int count;	         
	         while ((count = origin.read(data, 0, BUFFER)) != -1) {
	        	 out.write(data, 0, count);
	         }
	         
	         ret = true;
	     } catch (Exception e) {
	    	 
	     } finally {
	    	 try {
	    		 if (origin != null) {
					origin.close();
				}
				
	    		 if (fi != null) {
					fi.close();
				}				
	    	 } catch (Exception e) {
				
			}   	 
	     }
	     
	     return ret;
	}
	
	// zip 파일에 추가한다
	private boolean addZipFile(ZipOutputStream out, String fileName) {
		boolean ret = false;
		byte data[] = new byte[BUFFER];
	     
	     BufferedInputStream origin = null;
	     FileInputStream fi = null;
	     try {
	    	 fi = new FileInputStream(fileName);
	    	 origin = new BufferedInputStream(fi, BUFFER);
	         
	    	 ZipEntry entry = new ZipEntry(fileName.substring(fileName.lastIndexOf("/") + 1));
	    	 
	         out.putNextEntry(entry);
	         int count; 
	         while ((count = origin.read(data, 0, BUFFER)) != -1) {
	        	 out.write(data, 0, count);
	         }

	         ret = true;
	     } catch (Exception e) {
	    	 
	     } finally {
	    	 try {
	    		 if (origin != null) {
					origin.close();
				}
				
	    		 if (fi != null) {
					fi.close();
				}				
	    	 } catch (Exception e) {
				
			}   	 
	     }
	     
	     return ret;
	}
	
	// 백업파일을 만들기 위해 db 내용을 백업용 파일로 만든다
	private boolean dbToFile(Context context, int indexNumArray[], boolean isSaveattachfile,
		OutputStream outFile, ZipOutputStream zipFile, ZipOutputStream zipFile_markfile) {
		isMarkFile = false;
		isZipFile = false;
		
		boolean isSuccess = true;
		
		// The database handle is a static field shared through ScheduleDbHelper. It is opened for
		// writing only when it is absent or closed, and is otherwise reused as it is.
		ScheduleDbHelper sdbh = new ScheduleDbHelper(context, "sckeduleDB.db", null, 21);

		if (ScheduleDbHelper.sqLiteDatabase == null) sdbh.dbWriteOpen();
		else if (ScheduleDbHelper.sqLiteDatabase.isOpen() == false) sdbh.dbWriteOpen(); 
		if (ScheduleDbHelper.sqLiteDatabase == null) isSuccess = false;
		
		if (isSuccess) {
			try {
				// For each id the output order is fixed: the main line, then its deleted-date,
				// multi-alarm, attachment, image and shiftwork lines. This keeps every schedule's
				// subordinate lines directly after its own main line.
				for (int i=0; i<indexNumArray.length; i++) {
					Cursor cursor = ScheduleDbHelper.sqLiteDatabase.rawQuery("SELECT * FROM sckedule WHERE _id = " + indexNumArray[i], null);
	
					// Columns are read by position 0 to 50, so the line layout follows the
					// sckedule table's column order. The month is stored zero-based and written
					// plus one, so a stored 0 becomes "1월".
					cursor.moveToFirst();
					int date_id = cursor.getInt(0);
					int cal_kind = cursor.getInt(1); // 양력 여부
					int year = cursor.getInt(2);
					int month = cursor.getInt(3) + 1;
					int day = cursor.getInt(4);
					int is_leap_month = cursor.getInt(5);
				
					String letter = cursor.getString(6);
				
					int alarmDay = cursor.getInt(7);
					int alarmHour = cursor.getInt(8);
					int alarmMinute = cursor.getInt(9);
					int schedule_kind = cursor.getInt(10);
					int isAmPm = cursor.getInt(11);
					int hour = cursor.getInt(12);
					int minute = cursor.getInt(13);
					int isFixDate = cursor.getInt(14);
					int isTogetherLunasolar = cursor.getInt(15);
					int isTogetherHoliday = cursor.getInt(16);
					int is_use_alarm = cursor.getInt(17);
					int is_use_repeat = cursor.getInt(18);
					int day_week = cursor.getInt(19);
					int repeat_year = cursor.getInt(20);
					int repeat_month = cursor.getInt(21);
					int repeat_day = cursor.getInt(22);
					int repeat_date_unit = cursor.getInt(23);
					int repeat_unit_week = cursor.getInt(24);
					int repeat_week = cursor.getInt(25);
					int repeat_interval = cursor.getInt(26);
					int column27 = cursor.getInt(27);
					int column28 = cursor.getInt(28);
					int column29 = cursor.getInt(29);
					int column30 = cursor.getInt(30);
					int column31 = cursor.getInt(31);

					int setAlarm = cursor.getInt(32);
					int setDateUnit = cursor.getInt(33);
					int setWeek = cursor.getInt(34);
					int setLunar = cursor.getInt(35);
					int setCloseTo = cursor.getInt(36);
					int setCount = cursor.getInt(37);
				
					String memo = cursor.getString(38);
					String place = cursor.getString(39);
					String imageName = cursor.getString(40);
					int canteen_store_id = cursor.getInt(41);
					int canteen_food_id = cursor.getInt(42);
					int anniversary_game_id = cursor.getInt(43);
					int is_sleep_work = cursor.getInt(44);
					int imageId = cursor.getInt(45);
					int name_index = cursor.getInt(46);				
					int advance_value = cursor.getInt(47);
					int shiftwork_id = cursor.getInt(48);
					int anniversary_favorite = cursor.getInt(49);
					int name_order = cursor.getInt(50);
	
					cursor.close();
					
					// Maps schedule_kind to a one-letter tag. Any other kind makes the whole
					// method return false at once; the lines already written stay in the stream
					// and the remaining ids are not processed.
					String backupCalKind = "";
					switch (schedule_kind) {
					case 2:
						backupCalKind = "w ";
						break;
	
					case 3:
						backupCalKind = "m ";
						break;
	
					case 8:
						backupCalKind = "y ";
						break;
	
					case 9:
						backupCalKind = "h ";
						break;
	
					case 22:
						backupCalKind = "a ";
						break;
	
					case 4:
						backupCalKind = "s ";
						break;
	
					case 10:
						backupCalKind = "p ";
						break;
	
					case 21:
						backupCalKind = "i ";
						break;
	
					default:
						return false;
					}
					
					// Main line layout: version, repeat y/n, kind tag, calendar word (cal_kind 1
					// gives the first word, anything else the second), then year, month and day
					// with unit suffixes. These are followed by leap, fixed, lunasolar and holiday
					// flags as 0 or 1, then the alarm and time groups and the remaining integer
					// columns.
					String backupDate = BACKUP_VERSION + " ";
					// 반복일정 설정
					if (is_use_repeat == 1) backupDate += "y ";
					else backupDate += "n ";
					
					// 달력 종류
					backupDate += backupCalKind;
					
					backupDate += (cal_kind == 1) ? "양력 " : "음력 ";
					
					backupDate += Integer.toString(year) + "년 " + Integer.toString(month) + "월 " + Integer.toString(day) + "일 ";
					backupDate += ((is_leap_month == 1) ? "1" : "0");
					backupDate += ((isFixDate == 1) ? " 1" : " 0");
					backupDate += ((isTogetherLunasolar == 1) ? " 1" : " 0");
					backupDate += ((isTogetherHoliday == 1) ? " 1" : " 0");
					
					backupDate += " (알람: ";
					// When the alarm is off, day, hour and minute are written as "-", but the raw
					// is_use_alarm value still follows the closing bracket.
					backupDate += ((is_use_alarm != 0) ? Integer.toString(alarmDay) : "-") + "일전 ";
					backupDate += ((is_use_alarm != 0) ? Integer.toString(alarmHour) : "-") + "시 ";
					backupDate += ((is_use_alarm != 0) ? Integer.toString(alarmMinute) : "-") + "분) ";
					backupDate += is_use_alarm + " ";
					backupDate += " (시간: ";
					// Only isAmPm 1 writes the morning word; every other value writes the
					// afternoon word.
					backupDate += ((isAmPm == 1) ? "오전 " : "오후 ") + Integer.toString(hour) + "시 ";
					backupDate += Integer.toString(minute) + "분) ";
					backupDate += day_week + " ";
					backupDate += repeat_year + " ";
					backupDate += repeat_month + " ";
					backupDate += repeat_day + " ";
					backupDate += repeat_date_unit + " ";
					backupDate += repeat_unit_week + " ";
					backupDate += repeat_week + " ";
					backupDate += repeat_interval + " ";
					backupDate += column27 + " ";
					backupDate += column28 + " ";
					backupDate += column29 + " ";
					backupDate += column30 + " ";
					backupDate += column31 + " ";
					
					backupDate += letter + '\u2519' + " ";
					
					backupDate += setAlarm + " ";
					backupDate += setDateUnit + " ";
					backupDate += setWeek + " ";
					backupDate += setLunar + " ";
					backupDate += setCloseTo + " ";
					backupDate += setCount + " ";					
					// memo
					backupDate += memo + '\u2519' + " ";
					// place
					backupDate += place + '\u2519' + " ";
					// image name
					backupDate += imageName + '\u2519' + " ";
					backupDate += canteen_store_id + " ";
					backupDate += canteen_food_id + " ";
					backupDate += anniversary_game_id + " ";
					backupDate += is_sleep_work + " ";
					backupDate += imageId + " ";
					backupDate += name_index + " ";
					backupDate += advance_value + " ";
					backupDate += shiftwork_id + " ";
					backupDate += anniversary_favorite + " ";
					backupDate += name_order + "\u2519\n";				
				
					// getBytes() uses the platform default charset, which is UTF-8 on Android, to
					// encode the Korean unit words and the terminator character.
					outFile.write(backupDate.getBytes());
	
	
					// 삭제된 일정 정보를 가져온다
					cursor = ScheduleDbHelper.sqLiteDatabase.rawQuery("SELECT * FROM deleteworkid WHERE workid=" + indexNumArray[i], null);
	
					if (cursor != null) {
						while (cursor.moveToNext()) {
							if (cursor.getInt(1) == date_id) {
								String deletedId = "62 d " + cursor.getInt(2) + "년 " + (cursor.getInt(3) + 1) + "월 "
								+ cursor.getInt(4) + "일 " + cursor.getInt(5) + " \n";
								outFile.write(deletedId.getBytes());
							}
						}
	
						cursor.close();
					}
					
					
					// 다단계 알람 가져오기
					if (sdbh.isMultipleAlarm(indexNumArray[i])) {
						cursor = ScheduleDbHelper.sqLiteDatabase.rawQuery("SELECT * FROM multiple_alarm WHERE schedule_id=" + indexNumArray[i], null);
						
						if (cursor != null) {
							while (cursor.moveToNext()) {
								String multiAlarm = "62 1 "
										+ cursor.getInt(2) + " "
										+ cursor.getInt(3) + " "
										+ cursor.getInt(4) + " \n";
								outFile.write(multiAlarm.getBytes());
							}
							
							cursor.close();
						}
					}
	
	
					// 일정 첨부파일 정보를 가져온다
					if (isSaveattachfile) {
						cursor = ScheduleDbHelper.sqLiteDatabase.rawQuery("SELECT * FROM attachfile WHERE workid=" + indexNumArray[i], null);
	
						if (cursor != null) {
							while (cursor.moveToNext()) {
								String attachFileId = "62 a " + cursor.getInt(2) + " " + cursor.getInt(0) + "_"
								+ deleteFolder(cursor.getString(3)) + '\u2519' + " " + "" + '\u2519' + "\n";
								outFile.write(attachFileId.getBytes());
								
								// Every row counts toward the total even when the copy fails. One
								// success is enough to keep the attachment archive.
								boolean ret = addZipFile(zipFile, cursor.getString(3), cursor.getInt(0));
								++totalNumber_backupPhoto;
								if (ret) {
									// 제대로
									isZipFile = true;
								} else {
									// 실패
									++failNumber_backupPhoto;
								}
							}
	
							cursor.close();
						}
					}
	
	
					// 일정 이미지를 가져온다
					cursor = ScheduleDbHelper.sqLiteDatabase.rawQuery("SELECT * FROM image WHERE workid=" + indexNumArray[i], null);
	
					if (cursor != null) {
						while (cursor.moveToNext()) {
							if (cursor.getInt(1) == date_id) {
								String eImageId = "62 i " + cursor.getInt(2) + " " + cursor.getInt(3) + " "
								+ cursor.getInt(5) + " " + cursor.getString(4) + '\u2519' + " "
								+ cursor.getInt(6) + " " + cursor.getInt(7) + '\u2519' + "\n";
								outFile.write(eImageId.getBytes());
								
								if (CalendarImages.isMakeImage(cursor.getInt(2))) {
									boolean ret = addZipFile(zipFile_markfile, 
										CalendarData.getInternalMemoryPath(mContext) + cursor.getString(4));
									if (ret) {
										// 제대로
										isMarkFile = true;
									}	
								}								
							}
						}
	
						cursor.close();
					}
	
					
					// 교대근무를 가져온다
					if (schedule_kind == 9) {
						cursor = ScheduleDbHelper.sqLiteDatabase.rawQuery("SELECT * FROM shiftwork WHERE _id =" + shiftwork_id, null);
						if (cursor != null) {
							if (cursor.moveToFirst()) {						
								String eShiftwork = "62 s " + shiftwork_id + " " + cursor.getInt(1) + 
									" " + cursor.getInt(2) + " " + cursor.getInt(3) + " "
									+ cursor.getInt(4) + " " + cursor.getInt(5) + " "
									+ cursor.getInt(6) + " " + cursor.getInt(7) + 
									'\u2519' + "\n";
								outFile.write(eShiftwork.getBytes());
							}
							
							cursor.close();
						}
					}

					// Kinds 4 and 21 keep their own image under imageName, so that file is also
					// copied into the mark archive when isMakeImage accepts imageId.
					if ((schedule_kind == 4 || 
							schedule_kind == 21) && 
							CalendarImages.isMakeImage(imageId)) 
					{					
						boolean ret = addZipFile(zipFile_markfile, 
								CalendarData.getInternalMemoryPath(mContext) + imageName);
						if (ret) {
							// 제대로
							isMarkFile = true;
						}
					}
			}
		
			isSuccess = true;
			
			
			} catch (IOException e) {
				isSuccess = false;
			}
		}
		
		
		return isSuccess;
	}

	// 경로에서 폴더 부분을 떼어 낸 파일 이름을 돌려준다
	private String deleteFolder(String file) {
		char[] fi = file.toCharArray();
		int fs = fi.length;
		int vs;
		
		for (vs=fs-1; vs>0 && fi[vs] != '/'; vs--) {
		}
		vs++;
		
		return file.substring(vs, fs);
	}
	
	// 백업 파일을 지운다
	public void deleteBackupFile(String folderPath, String zipFile, String mark) {
		try {
			// 기본 파일
			File destFile = new File(folderPath);
			destFile.delete();
			
			// 첨부 파일
			destFile = new File(zipFile);
			destFile.delete();		
			
			// 이미지 파일
			destFile = new File(mark);
			destFile.delete();
		} catch (Exception e) {
			
		}
	}
	
	// 백업 파일 만들기(download 폴더)
	public boolean makebackupfile_download_fold(String folderPath, String zipFile, 
			int indexNumArray[], boolean isSaveattachfile, String mark) 
	{
		boolean isSuccess = true;
		
		if (indexNumArray == null) return false;
		
		// 같은 백업 파일이름을 가진 기본 백업 파일이 존재하는 경우 삭제
		File destFile = new File(folderPath);
		if (destFile.exists()) destFile.delete();
		
		// 같은 첨부 백업 zip 파일이름을 가진 zip 파일이 존재하는 경우 삭제
		if (zipFile != null) {
			destFile = new File(zipFile);
			if (destFile.exists()) destFile.delete();
		}
			
		// 같은 백업 이미지 zip 파일이름을 가진 zip 파일이 존재하는 경우 삭제
		destFile = new File(mark);
		if (destFile.exists()) destFile.delete();
			
		// 폴더가 없으면 폴더 만들기
        byte[] ch = folderPath.getBytes();
        byte[] fol = null;
        int mainIndex = ch.length - 1;
        for (int i=mainIndex; i>0; i--) {
            if (ch[i] == 47) {
                mainIndex = i;
                fol = new byte[mainIndex + 1];
                for (int k=0; k<=mainIndex; k++) fol[k] = ch[k];

                break;
            }
        }

        String folder = (fol != null) ? new String(fol) : folderPath;
        File newPath = new File(folder);
        if (!newPath.isDirectory()) newPath.mkdirs();
			
		// 기본 화일 만들기
		FileOutputStream outputStreamMain = null;
		ZipOutputStream zipOutputStream = null;
		ZipOutputStream zipOutputStream_markfile = null;		
		try {
		    // The attachment archive is opened only when isSaveattachfile is set; the mark archive
		    // is always opened. If any open fails, dbToFile is skipped, but the streams already
		    // opened are still closed below.
		    outputStreamMain = new FileOutputStream(folderPath);        
	        
	        if (isSaveattachfile) zipOutputStream = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(zipFile)));
	        zipOutputStream_markfile = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(mark)));
		} catch (IOException e) {
			isSuccess = false;
		}
        
		// db 내용 백업파일에 쓰기
		if (isSuccess) {
			isSuccess = dbToFile(mContext, indexNumArray, isSaveattachfile, outputStreamMain, zipOutputStream, zipOutputStream_markfile);
		}
			
		// 파일 닫기
		if (outputStreamMain != null) {
			try {
				outputStreamMain.flush();
				outputStreamMain.close();
			} catch (IOException e) {
				
			} 
			
			try {
				destFile = new File(folderPath);
				// A main file of zero length is removed, for example when nothing was written to
				// it.
				if (destFile.length() == 0) destFile.delete();			
			} catch (NullPointerException e) {
				
			}
		}
		
		
		if (isSaveattachfile && zipOutputStream != null) {
			try {
				zipOutputStream.flush();
				zipOutputStream.close();			
			} catch (IOException e) {
				
	    	}
			
			try {
				destFile = new File(zipFile);
				// isZipFile comes from the dbToFile run above; false means no attachment was
				// added, so the archive is dropped.
				if (isZipFile == false) destFile.delete();
			} catch (NullPointerException e) {
				
			}
		}
        
        if (zipOutputStream_markfile != null) {
        	try {
        		zipOutputStream_markfile.flush();
                zipOutputStream_markfile.close();
			} catch (IOException e) {
				
			}
			
			try {
				destFile = new File(mark);
				if (isMarkFile == false) destFile.delete();
			} catch (NullPointerException e) {
				
			}
        }
        
		
		return isSuccess; 
	}
	
	
	// 백업 파일 만들기(선택된 폴더)
	public boolean makebackupfile_selected_fold(Context context, Uri folderTreeUri, 
			int indexNumArray[], boolean isSaveattachfile) 
	{
		boolean isSuccess = false;
		
		if (indexNumArray == null) return false;
		
		if (folderTreeUri == null) return false;
		
		// Create an Uri based on the tree Uri.
		DocumentFile pickedDir = null;
		pickedDir = DocumentFile.fromTreeUri(context, folderTreeUri);
		
		// 같은 이름의 화일이 있는지 확인하고 있으면 삭제하기
		DocumentFile dfl = DocumentFile.fromTreeUri(context, folderTreeUri);
		if (dfl != null) {
			DocumentFile baf = dfl.findFile("lunar.txt");
			if (baf != null) {
				baf.delete();
			}
			
			baf = dfl.findFile("lunar.zip");
			if (baf != null) {
				baf.delete();
			}
			
			baf = dfl.findFile("lunar.mrk");
			if (baf != null) {
				baf.delete();
			}
		}
		
		if (pickedDir == null) return false;
		
		// 기본 화일 만들기			
        OutputStream outputStreamMain = null;	        
        DocumentFile mainFile = pickedDir.createFile("text/*", "lunar.txt");
		if (mainFile == null) return false;
		
		// Create an uri based on the mainTreeUri.
        Uri mainTreeUri = mainFile.getUri();		    	    
		// Create an outputStream
		ContentResolver resolver = context.getContentResolver();
    	try {
    		outputStreamMain = resolver.openOutputStream(mainTreeUri);
	    } catch (final FileNotFoundException e) {
	    	return false;
	    }
    	
    	if (outputStreamMain == null) return false;
		
		
		// zip 파일 만들기
		DocumentFile zipFile = null;
		ZipOutputStream zipOutputStream = null;
		
		if (isSaveattachfile) {
			zipFile = pickedDir.createFile("text/*", "lunar.zip");
			if (zipFile == null) return false;
			
    		Uri zipFileUri = zipFile.getUri();
			ContentResolver zipResolver = context.getContentResolver();
			OutputStream zipOut = null;
			try {
				zipOut = zipResolver.openOutputStream(zipFileUri);
			} catch (FileNotFoundException e) {
				return false;
			}
			
			// The attachment stream is wrapped only when isSaveattachfile is set; otherwise
			// zipOutputStream stays null, which dbToFile accepts because it writes attachments
			// only under that same flag.
			zipOutputStream = new ZipOutputStream(new BufferedOutputStream(zipOut));
		}			
		
		DocumentFile emfile = pickedDir.createFile("text/*", "lunar.mrk");
		if (emfile == null) return false;
		
		Uri markFileUri = emfile.getUri();
		ContentResolver markResolver = context.getContentResolver();
		OutputStream markOut = null;
		try {
			markOut = markResolver.openOutputStream(markFileUri);
		} catch (FileNotFoundException e) {
			return false;
		}
		
		ZipOutputStream zipOutputStream_markfile = new ZipOutputStream(new BufferedOutputStream(markOut));
		
		// db 내용 백업파일에 쓰기
		isSuccess = dbToFile(context, indexNumArray, isSaveattachfile, outputStreamMain, zipOutputStream, zipOutputStream_markfile);
		
		// 파일 닫기
		try {
			outputStreamMain.flush();
			outputStreamMain.close();
		} catch (IOException e) {
			
		}
        	
        
        if (isSaveattachfile && zipOutputStream != null) {
	        try {
	        	zipOutputStream.flush();
	        	zipOutputStream.close();
			} catch (IOException e) {
				
			}
        }
        
        try {
        	zipOutputStream_markfile.flush();
        	zipOutputStream_markfile.close();
		} catch (IOException e) {
			
		}
        
        // On failure all three documents are deleted. The checks that follow call exists(), so
        // documents deleted here are skipped.
        if (!isSuccess) {
        	mainFile.delete();	        	
        	
        	if (isSaveattachfile) {
        		zipFile.delete();
        	} 
        	
			emfile.delete();
		}
        
        // A surviving main document with zero length is removed. The archives are removed when
        // their flag shows that no entry was added.
        if (mainFile.exists()) {
        	if (mainFile.length() == 0) mainFile.delete();
        }
        
        if (isSaveattachfile) {
        	if (zipFile.exists() && isZipFile == false) zipFile.delete();
        }
        
        if (emfile.exists() && isMarkFile == false) {
        	emfile.delete();
        }
		
		return isSuccess; 
	}
	
	// e메일을 보낸다
	public void toMail(Uri mDestUri, Uri mZipDestUri, boolean isSaveattachfile, Uri mMarknUri) {
		// - e메일 보내기
        Intent te = new Intent(Intent.ACTION_SEND_MULTIPLE);
        te.setType("plain/*");
        
        if (isSaveattachfile) {
        	ArrayList<Uri> uriList = new ArrayList<Uri>();
    		 
    		if (mDestUri != null) uriList.add(mDestUri);
    		if (mZipDestUri != null) uriList.add(mZipDestUri);
    		if (mMarknUri != null) uriList.add(mMarknUri);
    		
    		if (uriList.isEmpty()) {
    			Toast.makeText(mContext, "백업 파일이 존재하지 않습니다.", Toast.LENGTH_SHORT).show();
    			return;
    		}
    		
        	te.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uriList);
        } else {
        	ArrayList<Uri> uriList = new ArrayList<Uri>();
       		 
    		if (mDestUri != null) uriList.add(mDestUri);
    		if (mMarknUri != null) uriList.add(mMarknUri);
    		
    		if (uriList.isEmpty()) {
    			Toast.makeText(mContext, "백업 파일이 존재하지 않습니다.", Toast.LENGTH_SHORT).show();
    			return;
    		}
        	
            te.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uriList);
        }
        
        te.putExtra(Intent.EXTRA_SUBJECT, "달력 일정");
        te.putExtra(Intent.EXTRA_TEXT, 
        		"달력 일정을 첨부하였습니다.");
        // Grants read access to the shared Uris for the chosen mail app. The chooser is started
        // with request code 10, so the calling Activity receives the result under that code.
        te.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        ((Activity) mContext).startActivityForResult(
        	Intent.createChooser(te, "E-mail"), // s: chooser's title
        	10); 	        
	}

	/**
	 * Meaningful after a make call with attachments. It counts the failed copies among
	 * getTotalNumber_backupPhoto.
	 */
	public int getFailNumber_backupPhoto() {
		return failNumber_backupPhoto;
	}

	public int getTotalNumber_backupPhoto() {
		return totalNumber_backupPhoto;
	}
}
