/*
 * Runs ReceiverSocketService.enterRoom on an AsyncTask worker thread, so the room-entry request is
 * written to the socket off the thread that executes the task.
 */
package cyd.lunarcalendar.sendschedule.internet;

import android.os.AsyncTask;

public class EnterRoomTask extends AsyncTask<Void, Integer, Integer> {
    private ReceiverSocketService mReceiverSocketService;
    private int roomNumber;
    private String userName;

    public EnterRoomTask(ReceiverSocketService receiverSocketService, int roonNumber, String userName) {
        super();
        mReceiverSocketService = receiverSocketService;
        this.roomNumber = roonNumber;
        this.userName = userName;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected void onProgressUpdate(Integer... values) {

    }

    /**
     * Always returns 0. The service must already be started with its output stream open, because
     * enterRoom writes through that stream.
     */
    @Override
    protected Integer doInBackground(Void... params) {
        mReceiverSocketService.enterRoom(roomNumber, userName);
        return 0;
    }

    @Override
    protected void onPostExecute(Integer integer) {
        super.onPostExecute(integer);
    }
}
