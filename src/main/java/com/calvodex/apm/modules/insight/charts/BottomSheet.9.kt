package com.calvodex.apm.modules.insight.charts

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.calvodex.apm.R
import com.calvodex.apm.modules.insight.getAppTextInputColors

@Composable
fun SearchBoxForInstance(
    queryEntered: () -> Unit
) {
    // The query lives only inside this composable and is remembered across recompositions. It
    // starts empty and is lost when the box leaves the composition.
    val state = remember {
        mutableStateOf("")
    }

    val focusManager = LocalFocusManager.current
    // The min intrinsic height, together with the 38 dp minimum, makes the bordered box grow to
    // fit the text field instead of clipping it. The border comes before the background in the
    // chain, so it is drawn on the rounded white fill.
    Box(
        modifier = Modifier
            .padding(horizontal = 15.dp)
            .border(1.dp, Color(0xFFBFC8D3), RoundedCornerShape(8.dp))
            .fillMaxWidth()
            .height(IntrinsicSize.Min)
            .defaultMinSize(minHeight = 38.dp)
            .background(
                color = Color(0xFFFFFFFF),
                shape = RoundedCornerShape(8.dp)
            ),
        contentAlignment = Alignment.TopStart
    ) {

        // The row's click handler moves focus downward rather than to a specific field, so tapping
        // the icon or the padding focuses whatever the focus manager finds below.
        Row(
            modifier = Modifier
                .padding(vertical = 5.dp, horizontal = 5.dp)
                // Tapping the row moves focus on to the text field
                .clickable(onClick = {
                    focusManager.moveFocus(FocusDirection.Down)
                }),
            verticalAlignment = Alignment.CenterVertically
        ) {

            Image(
                painter = painterResource(id = R.drawable.search_black_24dp), contentDescription = "image description",
                modifier = Modifier
                    .padding(0.dp)
                    .width(24.dp)
                    .height(24.dp),
                contentScale = ContentScale.None
            )



            Spacer(modifier = Modifier.width(5.dp))

            // queryEntered takes no argument, so the callback never sees the typed text; it only
            // learns that the text changed. The text field is updated first, so it stays current
            // whatever the callback does.
            TextField(
                value = state.value,
                onValueChange = {
                    state.value = it
                    queryEntered()
                },
                modifier = Modifier.fillMaxWidth(),
                readOnly = false,
                textStyle = TextStyle(
                    color = Color.Black,
                    fontSize = 16.sp,
                    fontWeight = FontWeight(400),
                    fontFamily = FontFamily(Font(R.font.roboto_regular)),
                ),
                placeholder = {

                },
                colors = getAppTextInputColors()
            )
        }
    }
}

/**
 * This is a bold-weight title with start and end padding that match the 15 dp horizontal padding
 * of the search box.
 */
@Composable
fun TitleWithoutCloseButton(title: String) {
    Text(
        text = title,
        style = TextStyle(
            color = Color(0xFF000000),
            fontSize = 16.sp,
            fontWeight = FontWeight(500),
            fontFamily = FontFamily(Font(R.font.roboto_medium)),
        ), modifier = Modifier
            .padding(start = 15.dp, top = 20.dp , end = 15.dp, bottom = 10.dp)

    )
}
