package cn.v6.sixrooms.surfaceanim.util;

public class AnimEvaluatorUtils {

	/**
	 * Linear interpolation from startValue to endValue over TotalStep steps,
	 * beginning at StartStep.
	 */
	public static float getEvaluator(float startValue, float endValue,int StartStep,int TotalStep,int Step) {
		if(Step<StartStep){
			return startValue;
		}
			
		if(Step>StartStep+TotalStep){
			return endValue;
		}
			
		// Example: start 0, end 100, StartStep 10, TotalStep 20, Step 15 gives 0 + 5 * 5 = 25.
		return startValue + ((endValue-startValue)/TotalStep)*(Step-StartStep);
	}
	
	public static float getEvaluatorForAlpha(float startValue, float endValue,int StartStep,int TotalStep,int Step) {
		if(Step<StartStep){
			return startValue;
		}
			
		if(Step>StartStep+TotalStep){
			return endValue;
		}
		// values are percentages (0~100), mapped to the 0~255 alpha range
		float evalutorValue = (startValue + ((endValue-startValue)/TotalStep)*(Step-StartStep));
		// For example, a value of 50 becomes 127.5.
		return evalutorValue/100*255;
	}
	
	public static float getOval(float centreValue, int roundValue, float AngleValue){
		
		// AngleValue is in degrees and is converted to radians before the cosine.
		return centreValue + (float)(roundValue*Math.cos(AngleValue*(Math.PI/180)));
		
	}
}
