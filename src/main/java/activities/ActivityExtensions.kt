package activities

import android.app.Activity
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity

/**
 * Starts [intentList] as a new back stack in place of this task (the last intent on top), and
 * finishes this screen when [finish] is set.
 */
fun Activity.startActivitiesClearTask(intentList: Array<Intent>, finish: Boolean) {
    intentList.first().addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
    startActivities(intentList)
    if (finish) finish()
}

/** Shows the up button on the action bar; pressing it goes back. */
fun AppCompatActivity.setupBackButton() {
    supportActionBar?.setDisplayHomeAsUpEnabled(true)
}
