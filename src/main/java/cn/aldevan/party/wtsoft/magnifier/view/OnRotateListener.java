/*
 * Interface with one callback that receives a rotation angle delta and the x and y of its focus
 * point.
 */
package cn.aldevan.party.wtsoft.magnifier.view;

interface OnRotateListener {

    public void onRotate(float deltaAngle, float focusX, float focusY);
}
