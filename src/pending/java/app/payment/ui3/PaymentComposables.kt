package app.payment.ui3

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
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.R
import theme.paymentHeaderColor
import extensions.dpToSp

object PaymentComposables {

    val paymentHeaderLambda: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.payment_header),
            modifier = Modifier.padding(horizontal = 4.dp, vertical = 2.dp),
            color = paymentHeaderColor,
            fontSize = dpToSp(10.dp),
            fontWeight = FontWeight.Bold,
            lineHeight = dpToSp(16.dp),
            maxLines = 1
        )
    }

    val addPaymentRowLambda: @Composable () -> Unit = {
        Row(
            modifier = Modifier.padding(horizontal = 16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                painter = painterResource(R.drawable.ic_add_payment),
                contentDescription = null,
                modifier = Modifier.width(28.dp).height(28.dp)
            )
            Text(
                text = stringResource(R.string.add_payment_method),
                modifier = Modifier.padding(start = 16.dp),
                fontSize = dpToSp(14.dp),
                fontWeight = FontWeight.Bold,
                lineHeight = dpToSp(16.dp)
            )
        }
    }
}
