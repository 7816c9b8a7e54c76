// Stand-in for the outside analytics SDK's feedback screenshot editor (not served by any
// registry): a point of a drawn rectangle or arrow, moved while the finger moves.
package com.zoho.apptics.feedback.annotation

class Point(var x: Float, var y: Float)
