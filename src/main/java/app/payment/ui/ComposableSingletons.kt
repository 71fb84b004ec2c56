/*
 * Stores two fixed composable fragments as properties of one object, so every caller reads the
 * same lambda instance. Neither lambda takes parameters, so what it draws comes only from
 * resources and fixed styling.
 */
package app.payment.ui

import io.cyvenor.tada.rider.R
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import extensions.dpToSp
import app.theme.white
import androidx.compose.ui.text.font.FontWeight

/**
 * Both properties are var, so code within the module can replace a fragment, and later reads will
 * see the new lambda.
 */
internal object ComposableSingletons {
   /**
    * A row with 16 dp horizontal padding and its children centred vertically, so the 28 dp image
    * and the text line up on one axis.
    */
   internal var lambda1: @Composable () -> Unit = {
      Row(
         modifier = Modifier.padding(horizontal = 16.dp),
         verticalAlignment = Alignment.CenterVertically
      ) {
         // A null contentDescription means accessibility services skip this image and read only
         // the text.
         Image(
            painter = painterResource(R.drawable.img_credit),
            contentDescription = null,
            modifier = Modifier.width(28.dp).height(28.dp)
         )
         Text(
            text = stringResource(R.string.payment_settings_descr),
            modifier = Modifier.padding(start = 16.dp),
            fontSize = dpToSp(14.dp),
            fontWeight = FontWeight.W500,
            lineHeight = dpToSp(16.dp)
         )
      }
   }
   /**
    * A compact label with 4 dp by 2 dp padding; maxLines of 1 clips any text past the first line.
    */
   internal var lambda2: @Composable () -> Unit = {
      Text(
         text = stringResource(R.string.common_easyway),
         modifier = Modifier.padding(horizontal = 4.dp, vertical = 2.dp),
         color = white,
         fontSize = dpToSp(10.dp),
         fontWeight = FontWeight.W500,
         lineHeight = dpToSp(16.dp),
         maxLines = 1
      )
   }
}
